/*
 * Shows a bottom-anchored dialog where the user types a number into one field using a custom
 * on-screen number keyboard instead of the system input method. onCreateView inflates the layout,
 * prefills the field from the "agent_save_sellect_number" argument, suppresses the system keyboard
 * and connects the KeyboardView listener, which edits the field's Editable at the cursor. The
 * commit button hands the space-stripped text to the host activity through KeyBoardListener, and
 * onDestroy later reports the trimmed text again through sendSellectValue. onStart restyles the
 * window to full width, content height and bottom gravity with a transparent background.
 */
package com.melneria.agentlibrary.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.talmevia.android.frameworkbase.utils.AppLogger;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.present.listener.KeyBoardListener;
import com.melneria.agentlibrary.utils.ContentWithSpaceEditTextUtils;
import com.melneria.agentlibrary.utils.KeyboardUtil;
import com.melneria.agentlibrary.utils.MyKeyBoardView;

import java.lang.reflect.Method;

public class PayDialogFragment extends DialogFragment {
    private static final String TAG = "PayDialogFragment";
    private View view;
    private RelativeLayout rv_edit;
    /**
     * Loaded from R.xml.keyboardnumber in onCreateView; showSoftKeyboard reloads it only if it is
     * still null.
     */
    private Keyboard mKeyboardNumber; //声明键盘
    private MyKeyBoardView mKeyboardView;
    //声明输入框
    private EditText et_input;
    private EditText editText;
    private EditText mEditText;
    private Button button;
    private Button btn_cancel;
    private KeyboardUtil keyboardUtil;
    /**
     * Context for KeyboardUtil. The no-arg constructor, which the fragment framework uses when it
     * recreates a fragment, leaves this null, so onCreateView then falls back to getActivity().
     */
    private final Activity activity;
    /**
     * Set in onAttach by casting the host activity, so the host must implement KeyBoardListener or
     * the cast throws ClassCastException.
     */
    private KeyBoardListener keyBoardListener;

    public PayDialogFragment() {
        this(null);
    }

    public PayDialogFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        keyBoardListener = (KeyBoardListener) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLogger.d(TAG, "onCreateView: ");
        //这种情况下，我们取消dialog的标题
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击dialog以外的空间取消dialog
        getDialog().setCanceledOnTouchOutside(true);

        view = inflater.inflate(R.layout.keyboard_number, null);

        rv_edit = (RelativeLayout) view.findViewById(R.id.rv_edit);
        mKeyboardNumber = new Keyboard(getActivity(), R.xml.keyboardnumber);
        mKeyboardView = (MyKeyBoardView) view.findViewById(R.id.keyboard_view);
        button = (Button) view.findViewById(R.id.btn_commit);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        et_input = (EditText) view.findViewById(R.id.et_input);
        ContentWithSpaceEditTextUtils.bind(et_input);
        button.setOnClickListener(t -> {
            // Whitespace-only input is ignored. The dialog is dismissed before the listener is
            // called, and inner spaces are removed, so "6222 0200" is sent as "62220200".
            if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                getDialog().dismiss();
                keyBoardListener.sendKeyboardValue(et_input.getText().toString().trim().replaceAll(" ", ""));
            }
        });
        btn_cancel.setOnClickListener(t -> getDialog().dismiss());
        // A missing bundle or key leaves the field empty, because setText(null) shows no text.
        Bundle bundle = getArguments();
        String agent_save_sellect_number = null;
        if (bundle != null) {
            agent_save_sellect_number = bundle.getString("agent_save_sellect_number");
        }
        et_input.setText(agent_save_sellect_number);
        if (agent_save_sellect_number != null) {
            // Puts the cursor at the end so the custom keys append, e.g. prefill "123" gives
            // selection 3.
            et_input.setSelection(agent_save_sellect_number.length());
        }
        keyboardUtil = new KeyboardUtil(activity != null ? activity : getActivity());
        // Runs before focus is requested, so the focus request below shows the cursor without
        // opening the system keyboard.
        hideSystemSofeKeyboard(getActivity().getApplicationContext(), et_input);
        showSoftKeyboard();
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        return view;
    }


    /**
     * 屏蔽系统软键盘
     *
     * @param context: 上下文
     * @param ed：      ed文本框
     */
    private void hideSystemSofeKeyboard(Context context, EditText ed) {
        // On API 10 and lower the input type becomes TYPE_NULL. Later versions call
        // setShowSoftInputOnFocus(false) by reflection so focusing the field does not open the
        // system keyboard. Any reflection failure is only printed and the step is skipped.
        if (Build.VERSION.SDK_INT <= 10) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus=null;
                setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also closes any system keyboard already open for the field's window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * 数字键盘
     */
    private void showSoftKeyboard() {
        if (mKeyboardNumber == null) {
            mKeyboardNumber = new Keyboard(getActivity(), R.xml.keyboardnumber);
        }
        if (mKeyboardView == null) {
            mKeyboardView = (MyKeyBoardView) view.findViewById(R.id.keyboard_view);
        }
        mKeyboardView.setKeyboard(mKeyboardNumber);
        mKeyboardView.setEnabled(true);
        // Disables the key preview popup. The listener set next is the one that writes the pressed
        // keys into et_input.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    /**
     * Only onKey acts, and every edit is made at the field's current selection start.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int i) {
        }

        @Override
        public void onRelease(int i) {
        }

        @Override
        public void onKey(int i, int[] ints) {
            Editable editable = et_input.getText();
            int start = et_input.getSelectionStart();
            if (i == Keyboard.KEYCODE_DELETE) {// 回退键
                if (editable != null && editable.length() > 0) {
                    // Deletes the single character before the cursor; with the cursor at 0 or an
                    // empty field nothing happens.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (i == Keyboard.KEYCODE_CANCEL) {// 隐藏键盘
                hideKeyboard();
            } else if (i==-4){//完成键
                hideKeyboard();
            } else {
                // Any other code is treated as a character code and inserted at the cursor, e.g.
                // code 49 inserts "1".
                editable.insert(start, Character.toString((char) i));
            }
        }

        @Override
        public void onText(CharSequence charSequence) {
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {
        }
    };

    private void hideKeyboard() {
        // The visibility check makes repeat calls do nothing: the first call dismisses the dialog
        // and hides both the keyboard and the edit area.
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            getDialog().dismiss();
            mKeyboardView.setVisibility(View.GONE);
            rv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppLogger.d(TAG, "onStart: ");
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied on every start, together with full width and bottom gravity, so the dialog
        // slides in as a bottom sheet.
        params.windowAnimations = R.style.DialogFragmentAnimation;//窗口内容的滑动
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // The transparent background drops the dialog's default frame, so only the inflated layout
        // is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the dialog was committed, cancelled or closed with a key,
        // so after a commit the host receives both sendKeyboardValue and then sendSellectValue.
        saveData();
    }

    private void saveData() {
        // Only the ends are trimmed here, so unlike the commit path any inner spaces are kept.
        keyBoardListener.sendSellectValue(et_input.getText().toString().trim());
    }
}
