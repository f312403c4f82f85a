package com.melneria.agentlibrary.entity.response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agent gateway's business codes: "00" is success, "99" asks to freeze the terminal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PublicBaseRepModelTest {
    private static PublicBaseRepModel.BaseDataModel parse(String bizCode) {
        String json = "{\"returnCode\":\"00\",\"data\":{\"bizCode\":\"" + bizCode + "\",\"bizMsg\":\"m\"}}";
        return new Gson().fromJson(json, PublicBaseRepModel.class).getData();
    }

    @Test
    public void okAndFrozenCodesAreTold() {
        assertTrue(parse("00").isOk());
        assertFalse(parse("00").needFrozen());
        assertTrue(parse("99").needFrozen());
        assertFalse(parse("99").isOk());
        assertFalse(parse("0").isOk());
    }
}
