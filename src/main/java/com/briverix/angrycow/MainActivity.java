package com.briverix.angrycow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.briverix.fragments.FragmentHome;
import com.briverix.utils.DialogConfirmationShare;

/**
 * The only activity: shows FragmentHome first and puts every later screen into its container;
 * back goes back one step.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((AngryCow) getApplication()).setActivity(this);
        // On recreation the fragment manager restores the screens itself; replacing here would
        // throw away the restored screen.
        if (savedInstanceState == null)
            replace(new FragmentHome(), false);
    }

    /** Shows fragment in place of the current screen; addToBackStack lets back return to it. */
    public void replace(Fragment fragment, boolean addToBackStack) {
        commit(getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment), addToBackStack);
    }

    /** Shows fragment, with bundle as its arguments, on top of the current screen. */
    public void add(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        // Arguments have to be set before the fragment is added; a null bundle leaves it without
        // arguments.
        fragment.setArguments(bundle);
        commit(getSupportFragmentManager().beginTransaction().add(R.id.container, fragment), addToBackStack);
    }

    /**
     * Both replace and add end here, so a back-stack entry is always named null and back pops the
     * last one.
     */
    private void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    /** The exit dialog: its first button rates the app on its store page, the second exits. */
    public void RateExitDialogs() {
        DialogConfirmationShare dialog = new DialogConfirmationShare(this);
        dialog.setMessage(getString(R.string.exit_message));
        dialog.setButtonsText(getString(R.string.rate_us), getString(R.string.exit));
        dialog.setOnConfirmClickListner(new DialogConfirmationShare.IConfirmationListner() {
            @Override
            public void confirmed(String shareMsg) {
                finish();
            }

            @Override
            public void shareCancel(String message) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        dialog.show();
    }
}
