/*
 * Shows an untitled dialog anchored to the bottom, holding a text field and an OK button built in
 * code, to collect text typed on the soft keyboard. The constructor builds the view, sets up the
 * field from the caller's type code and flags, and wires OK, the keyboard's done action and Back
 * to reportStrAndHide. reportStrAndHide hands the trimmed text to the SoftInputListener. Back
 * reports with cancel true, and OK and done report with cancel false.
 */
package com.welsatra.flex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SoftInputDialog extends Dialog implements Button.OnClickListener, TextWatcher  {
	private Context mContext   = null;
	private SoftInputListener mListener  = null;

	public SoftInputDialog(Context context, SoftInputListener listener, String editText, int inputType, boolean allowEnter, boolean isCompositionText, boolean isPassWord, boolean isValid, String hintText ) {
		super(context);

		this.mContext  = context;
		this.mListener = listener;

		this.getWindow().setGravity(Gravity.BOTTOM);
		// requestFeature must run before setContentView below, because calling it afterwards
		// throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		setContentView(createSoftInputView());

		// Clears the dimming behind the dialog so the screen underneath stays fully visible while
		// typing.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		EditText txtInput = this.findViewById(id.txtInput);
		Button   btnOk    = this.findViewById(id.okButton);

		setupTextInput(txtInput, editText, inputType, allowEnter, isCompositionText, isPassWord, isValid, hintText);
		btnOk.setOnClickListener(this);

		txtInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					// Once the field gains focus, the window asks for the soft keyboard to stay
					// shown.
					getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
				}
			}
	    });
	}
	
	//Convert the caller's input type to an android soft keyboard type
	private int convertInputType(int inputType, boolean allowEnter, boolean isCompositionText, boolean isPassWord )
	{
		// The option flags are ORed onto the class chosen by inputType. For example, type 1 with
		// allowEnter gives TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES |
		// TYPE_TEXT_FLAG_AUTO_CORRECT.
		int aiType = allowEnter ? InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : 0;
		aiType |= isCompositionText ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0;
		aiType |= isPassWord ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0;

		// Codes outside 0..7 get no class bits, so the result is only the option flags; with every
		// option false it is 0.
		if (inputType >= 0 && inputType <= 7)
		{
			final int[] fxTypes = {
					InputType.TYPE_CLASS_TEXT, //0 text
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, //1 text, capitalized sentences
					InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, //2 signed decimal number
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, //3 URI
					InputType.TYPE_CLASS_NUMBER, //4 number
					InputType.TYPE_CLASS_PHONE, //5 phone
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, //6 person name
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, //7 e-mail
			};
			return fxTypes[inputType] | aiType;
		}
		else
		{
			return aiType;
		}
	}
	
	public void onClick(View v) {
		reportStrAndHide(getSoftInputStr(), false);
	}
	
	 @Override
	 public void	onBackPressed() {
		reportStrAndHide(getSoftInputStr(), true);
	 };

	private void reportStrAndHide(String str, boolean cancel) {
		// Passes the text, a fixed 1 and the cancel flag; str is null when the field cannot be
		// found.
		mListener.reportSoftInputStr(str, 1, cancel);
	}
	
	 private String getSoftInputStr() {
		EditText eTxtInput = this.findViewById(id.txtInput);
		if(eTxtInput == null) return null;
		// Leading and trailing whitespace is dropped, so "  ab " is reported as "ab".
		return eTxtInput.getText().toString().trim();
	}
	 
	 public void setSoftInputStr(String str) {
			EditText eTxtInput = this.findViewById(id.txtInput);
			if (eTxtInput != null) {
				eTxtInput.setText(str);
				// Moves the cursor after the new text; str must not be null, since its length is
				// read.
				eTxtInput.setSelection(str.length());
			}
	}

	private void setupTextInput(EditText eTxtInput, String text, int inputType, boolean allowEnter, boolean isCompositionText, boolean isPassWord, boolean isValid, String hintText ) {
		eTxtInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
		eTxtInput.setText(text);
		eTxtInput.setHint(hintText);
		eTxtInput.setInputType(convertInputType(inputType, allowEnter, isCompositionText, isPassWord));
		eTxtInput.addTextChangedListener(this);


		// setKeyListener resets the field's input type, so the converted type is read first and
		// reapplied with setRawInputType. The keyboard keeps that type while keys go through
		// TextKeyListener.
		int inType = eTxtInput.getInputType();
		eTxtInput.setKeyListener(TextKeyListener.getInstance());
		eTxtInput.setRawInputType(inType);
		eTxtInput.setClickable(true);

		// Single-line fields start with all text selected, so typing replaces it; multi-line text
		// is left unselected.
		if(!isCompositionText){
			eTxtInput.selectAll();
		}
		return;
	}
	 
    /**
     * View ids are assigned in createSoftInputView and looked up with findViewById; they are local
     * constants, not resource entries.
     */
    private static final class id
    {
    	private static final int txtInput = 0x3f050001;
    	private static final int okButton = 0x3f050002;
    }
    
    //more like xml
    protected View createSoftInputView() {
    	RelativeLayout rs = new RelativeLayout(mContext);
    	rs.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	//Add Edit Text
    	EditText eTxtInput = new EditText(mContext) {
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				// Back is reported once, as a cancel on key-up, before the IME sees it; the key is
				// consumed so that onBackPressed does not report it again.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						reportStrAndHide(getSoftInputStr(), true);
					}
					return true;
				}
				// Search is consumed so it has no effect while the field has focus.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
				return super.onKeyPreIme(keyCode, event);
				}
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				// When the window gains focus, the field takes focus and asks the input method
				// service to show the keyboard for it.
				if (hasFocus) {
					requestFocus();
					InputMethodManager imm = (InputMethodManager) SoftInputDialog.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(this, 0);
				}
			}
		};
    	RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
				   ViewGroup.LayoutParams.MATCH_PARENT,
				   ViewGroup.LayoutParams.WRAP_CONTENT);

    	lps.addRule(RelativeLayout.CENTER_VERTICAL);
    	// The field spans the width left of the OK button; the rule names the button's id before
    	// the button is added, and RelativeLayout resolves it at layout time.
    	lps.addRule(RelativeLayout.LEFT_OF, id.okButton);

		eTxtInput.setLayoutParams(lps);
		eTxtInput.setId(id.txtInput);
		rs.addView(eTxtInput);

        Button btnOk = new Button(mContext);
        // The label is the platform's own "ok" string, looked up by name.
        btnOk.setText(mContext.getResources().getIdentifier("ok", "string", "android"));
		lps = new RelativeLayout.LayoutParams(
				   ViewGroup.LayoutParams.WRAP_CONTENT,
				   ViewGroup.LayoutParams.WRAP_CONTENT);
    	lps.addRule(RelativeLayout.CENTER_VERTICAL);
    	lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		btnOk.setLayoutParams(lps);
		btnOk.setId(id.okButton);
		rs.addView(btnOk);


        EditText txtInput = rs.findViewById(id.txtInput);
        txtInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
        	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {					// done key
        		if (actionId == EditorInfo.IME_ACTION_DONE) {
        			reportStrAndHide(getSoftInputStr(), false);
        		}
        		// Returning false lets the default handling of the action run after the report.
        		return false;
        	}
        });
    	
		return rs;
	}

	/**
	 * These TextWatcher callbacks are registered in setupTextInput but have empty bodies.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
