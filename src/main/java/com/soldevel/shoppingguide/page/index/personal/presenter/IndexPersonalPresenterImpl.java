/*
 * Backs the me page with server calls through ApiClient and with the installed package's version
 * info. showUser runs from both loadData and onPageVisible, so the login state and the money saved
 * are read again each time the page shows. initView and the two update checks each request the
 * version separately and compare it with the installed versionCode through isNewer. checkUpdate
 * filters out versions that are not newer, and then the old path opens a download link while the
 * pro path downloads the package and starts the installer.
 */
package com.soldevel.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.LinkBean;
import com.soldevel.shoppingguide.model.VersionBean;
import com.soldevel.shoppingguide.page.favorite.CollectActivity;
import com.soldevel.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.soldevel.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.soldevel.shoppingguide.page.index.personal.IndexPersonalView;
import com.soldevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.soldevel.shoppingguide.util.LinkUtil;
import com.soldevel.shoppingguide.util.common.LoginUtil;

import java.io.File;

/**
 * Drives the me page through IndexPersonalView: the user and the money saved, the entries, the
 * share and the update check.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    /**
     * Asks the server for the latest version and shows the row that it names with the current
     * version, and a reminder when the server's is newer.
     */
    @Override
    public void initView() {
        // Logging in does not update this page by itself; the name appears when showUser runs
        // again, for example from onPageVisible.
        view.getTvPersonalLoginRegister().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getActivity().startActivity(new Intent(view.getActivity(), UserLoginActivity.class));
            }
        });
        ApiClient.get("version", VersionBean.class, new ApiClient.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean version) {
                // Only the exact row value "old" picks the old row; any other value, including
                // null, picks the pro row.
                boolean old = "old".equals(version.getRow());
                // The reminder stays empty unless the server's version_code is higher than the
                // installed one.
                String reminder = isNewer(version) ? "新版本 " + version.getVersion_name() : "";
                view.getLinearPersonalUpdateOld().setVisibility(old ? View.VISIBLE : View.GONE);
                view.getLinearPersonalUpdatePro().setVisibility(old ? View.GONE : View.VISIBLE);
                if (old) {
                    view.getTvPersonalVersionNameOld().setText("当前 " + currentVersion().versionName);
                    view.getTvPersonalVersionNameRemindOld().setText(reminder);
                } else {
                    view.getTvPersonalVersionNamePro().setText("当前 " + currentVersion().versionName);
                    view.getTvPersonalVersionNameRemindPro().setText(reminder);
                }
            }

            // On failure both update rows keep the visibility that the layout gave them.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void loadData() {
        showUser();
    }

    @Override
    public void onPageVisible() {
        showUser();
    }

    /**
     * Logged in: the name and the money saved, the sum of the server's coupon times; logged out:
     * the login/register text.
     */
    private void showUser() {
        // A null name means logged out. The login text then shows, while the name and the
        // money-saved area are hidden.
        String name = LoginUtil.getUserName(view.getActivity());
        view.getTvPersonalLoginRegister().setVisibility(name == null ? View.VISIBLE : View.GONE);
        view.getTvPersonalUserName().setVisibility(name == null ? View.GONE : View.VISIBLE);
        view.getLinearPersonalSaveMoneyBase().setVisibility(name == null ? View.GONE : View.VISIBLE);
        if (name == null) {
            // Returning here skips the coupon request, since there is no user to ask about.
            return;
        }
        view.getTvPersonalUserName().setText(name);
        // The name is encoded before it goes into the query, so characters such as & or spaces
        // cannot break the URL.
        ApiClient.get("coupon-times?user=" + ApiClient.encode(name), ResponseGetCouponTimes.class, new ApiClient.Callback<ResponseGetCouponTimes>() {
            @Override
            public void onSuccess(ResponseGetCouponTimes times) {
                // The sum is kept in a long. Coupon numbers 3 and 5 give 8, and a missing data
                // object or a missing saving list gives 0.
                long saved = 0;
                if (times.getData() != null && times.getData().getTotal_saving() != null) {
                    for (ResponseGetCouponTimes.DataBean.TotalSavingBean saving : times.getData().getTotal_saving()) {
                        saved += saving.getCoupon_num();
                    }
                }
                view.getSaveMoneyValue().setText(String.valueOf(saved));
            }

            @Override
            public void onFailure(String message) {
                // A failure shows a dash instead of a stale or zero amount.
                view.getSaveMoneyValue().setText("-");
            }
        });
    }

    @Override
    public void toPersonalPage(int page) {
        switch (page) {
            case 20005:
                view.getActivity().startActivity(new Intent(view.getActivity(), CollectActivity.class));
                break;
            case 20006:
                view.getActivity().startActivity(new Intent(view.getActivity(), BrowseGoodsActivity.class));
                break;
            case 20007:
                // These four entries open server-named links with an empty third argument, and
                // codes outside 20005 to 20010 do nothing.
                LinkUtil.openServerLink(view.getActivity(), "suggestion", "");
                break;
            case 20008:
                LinkUtil.openServerLink(view.getActivity(), "service", "");
                break;
            case 20009:
                LinkUtil.openServerLink(view.getActivity(), "about", "");
                break;
            case 20010:
                LinkUtil.openServerLink(view.getActivity(), "help", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void toTradePage(int page) {
        // Only 30001 opens the cart; any other code opens the orders.
        LinkUtil.openServerLink(view.getActivity(), page == 30001 ? "cart" : "orders", "");
    }

    @Override
    public void share() {
        ApiClient.get("link?name=share", LinkBean.class, new ApiClient.Callback<LinkBean>() {
            @Override
            public void onSuccess(LinkBean link) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared plain text is the link's text and its URL, joined by a space.
                intent.putExtra(Intent.EXTRA_TEXT, link.getText() + " " + link.getUrl());
                view.getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(view.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A newer version opens its download link.
     */
    @Override
    public void checkUpdateOld() {
        // A newer version opens its download URL through LinkUtil. checkUpdate already reports
        // every other outcome, so the failure callback is empty.
        checkUpdate(new ApiClient.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean version) {
                LinkUtil.openLink(view.getActivity(), version.getDownload_url());
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * A newer version's package is downloaded into app storage, with its progress shown, and then
     * handed to the installer.
     */
    @Override
    public void checkUpdatePro() {
        checkUpdate(new ApiClient.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean version) {
                final Activity activity = view.getActivity();
                // The status row appears before the download starts, so the first progress text
                // has somewhere to show.
                view.getLinearDownloadStatusPro().setVisibility(View.VISIBLE);
                ApiClient.download(version.getPackage_path(), new File(activity.getFilesDir(), "update.apk"), new ApiClient.DownloadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        view.getTvPersonalAppUpdateDownloadStatus().setText("下载中 " + percent + "%");
                    }

                    @Override
                    public void onSuccess(File file) {
                        view.getTvPersonalAppUpdateDownloadStatus().setText("下载完成");
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The FileProvider authority is the package name plus ".fileprovider", and
                        // it must match the provider that the manifest declares, or getUriForFile
                        // throws.
                        install.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive");
                        // Without this flag the installer could not read the content URI that
                        // FileProvider issued.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(install);
                    }

                    @Override
                    public void onFailure(String message) {
                        view.getTvPersonalAppUpdateDownloadStatus().setText("下载失败");
                    }
                });
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Hands a newer version to whenNewer; otherwise says that the app is up to date.
     */
    private void checkUpdate(final ApiClient.Callback<VersionBean> whenNewer) {
        // whenNewer.onSuccess is called only when a newer version exists, and whenNewer.onFailure
        // is never called. A request failure shows the server's message as a toast instead.
        ApiClient.get("version", VersionBean.class, new ApiClient.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean version) {
                if (isNewer(version)) {
                    whenNewer.onSuccess(version);
                } else {
                    Toast.makeText(view.getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(view.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isNewer(VersionBean version) {
        // The comparison is strict, so a server version_code of 12 against an installed 12 counts
        // as up to date.
        return version.getVersion_code() > currentVersion().versionCode;
    }

    private PackageInfo currentVersion() {
        try {
            // Reads the app's own package info with no flags. The checked NameNotFoundException is
            // rethrown unchecked, so callers need no try block.
            return view.getActivity().getPackageManager().getPackageInfo(view.getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
