/*
 * Defines what the presenter may reach on the personal page: the host activity and the individual
 * bound views, with no behaviour of its own. IndexPersonalFragment implements it and passes itself
 * when it creates the presenter.
 */
package com.soldevel.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * The fragment satisfies this with the getActivity it inherits, which returns null while the
     * fragment is not attached.
     */
    Activity getActivity();

    TextView getSaveMoneyValue();

    LinearLayout getLinearPersonalUpdateOld();

    TextView getTvPersonalVersionNameOld();

    TextView getTvPersonalVersionNameNotificationOld();

    ImageView getImgPersonalUserLogo();

    TextView getTvPersonalLoginRegister();

    TextView getTvPersonalUserName();

    LinearLayout getLinearPersonalSaveMoneyBase();

    LinearLayout getLinearPersonalShare();

    TextView getTvPersonalVersionNameRemindOld();

    LinearLayout getLinearPersonalUpdatePro();

    LinearLayout getLinearVersionNamePro();

    TextView getTvPersonalVersionNameRemindPro();

    TextView getTvPersonalVersionNamePro();

    TextView getTvPersonalVersionNameNotificationPro();

    LinearLayout getLinearDownloadStatusPro();

    TextView getTvPersonalAppUpdateDownloadStatus();
}
