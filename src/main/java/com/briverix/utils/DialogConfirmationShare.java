/*
 * Shows a confirmation dialog with no title bar, a message and two buttons, and reports which
 * button was pressed to an optional IConfirmationListner. The constructor builds the views, so
 * setMessage, setButtonsText and the listener can be set in any order before the dialog is shown.
 * The message passed to setMessage is the string handed back to the listener.
 */
package com.briverix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.briverix.angrycow.R;

public class DialogConfirmationShare extends Dialog implements
        android.view.View.OnClickListener {
	
	private View v = null;
	private IConfirmationListner listner;
	private int positionDialog;
	private String messageShare="";
	
	Button _btn_cancel;
	Button _btn_confirm;

	private TextView _txt_message;
	
    public DialogConfirmationShare(Context _activiyt) {
        super(_activiyt, R.style.MyTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
        v = getWindow().getDecorView();
        // A transparent decor background lets only the layout's own drawing show around the
        // content.
        v.setBackgroundResource(android.R.color.transparent);

         _btn_cancel = (Button) findViewById(R.id.btn_cancel_confrm_dialog);
         _btn_confirm = (Button) findViewById(R.id.btn_confirm_confirm_dialog);
         _txt_message = (TextView) findViewById(R.id.txt_message_confrm_dialog);

        _btn_cancel.setOnClickListener(this);
        _btn_confirm.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

    }

    /**
     * messageShare starts as an empty string, so if this is never called the listener receives an
     * empty string.
     */
    public void setMessage(String message) {  
        _txt_message.setText("" + message);
        this.messageShare=message;
    }
    
    public void setPosition(int position) {  
       this.positionDialog=position;
    }

    public void setOnConfirmClickListner(IConfirmationListner onConfirmClick) {
       this.listner=onConfirmClick;
    }
    
    public void setButtonsText(String textFirst,String textSecond){
    	
    	_btn_cancel.setText(textFirst);
    	_btn_confirm.setText(textSecond);
    }

    /**
     * Both buttons dismiss the dialog whether or not a listener is set. Confirm calls confirmed
     * and cancel calls shareCancel, each with the stored message.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_confirm_dialog) {
            if (listner != null)
                listner.confirmed(messageShare);
            dismiss();
        } else if (v.getId() == R.id.btn_cancel_confrm_dialog) {
            
            if (listner != null)
                listner.shareCancel(messageShare);            
        	dismiss();
            
        }
    }
    
    public interface IConfirmationListner {

    	public void confirmed(String shareMsg);
    	public void shareCancel(String message);

    }


}
