package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.PersonalInfo;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.talmevia.android.frameworkbase.utils.BtnPreClickHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.util.ReflectionHelpers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.Store;
import stubserver.StubServer;

/** Test support: the stand-in server, synchronous Rx, a signed-in user, screenshots. */
public final class Stub {
    public static final String ACCOUNT = "13800138000";
    public static final String PASSWORD = "abc123";

    private Stub() {
    }

    /** Call first in each test (@Before): the server (at the zf.server address the build gives
     * the app) runs with its seeded store, and Rx work runs at once on the calling thread. */
    public static StubServer start() throws Exception {
        StubServer s = StubServer.shared();
        s.reset();
        RxJavaPlugins.setIoSchedulerHandler(x -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(x -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(x -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(x -> Schedulers.trampoline());
        // A static that outlives the test: the double-tap guard keeps the last tap's clock time,
        // which the next test's clock starts behind (a device starts a new process instead).
        ReflectionHelpers.setStaticField(BtnPreClickHelper.class, "sLastClickTime", -1000L);
        return s;
    }

    public static Store store() throws Exception {
        return StubServer.shared().store;
    }

    /** Logs the seeded user in through the app's own calls and keeps the session as LoginActivity does. */
    public static UserInfo signIn() {
        PersonalInfo p = ZfApiRepository.getInstance().loginNew(ACCOUNT, PASSWORD, "2").blockingFirst().getContent();
        Util.getShareHelper(MyApplication.getContext()).put("jwToken", p.getJwtToken());
        Util.getShareHelper(MyApplication.getContext()).put("userId", p.getCopartnerId());
        UserInfo u = ZfApiRepository.getInstance().getCompartnerInfo(p.getCopartnerId()).blockingFirst().getContent();
        u.setJwtToken(p.getJwtToken());
        u.setId(p.getCopartnerId());
        MyApplication.setUserInfo(u);
        return u;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the activity's window as target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
