/*
 * Static wrapper over OkGo for the app's HTTP calls: GET, JSON POST, multipart file upload,
 * DELETE, PUT and file download. Every call first checks connectivity. When offline, it shows the
 * no-network toast and returns without touching the caller's callback. Requests are tagged with
 * the caller's object, so cancelRequest can cancel all of a caller's requests by that tag. The
 * GET, JSON POST, DELETE and PUT wrappers send version, platform and channel headers and divert an
 * unauthorized status to showDialog instead of the caller's onSuccess.
 */
package com.galmetec.practicalExamination.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.galmetec.practicalExamination.android.BaseActivity;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.activity.MainActivity;
import com.galmetec.practicalExamination.android.model.BaseModel;
import com.galmetec.practicalExamination.android.utils.MyToastUtil;
import com.galmetec.practicalExamination.android.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ENet {

    /**
     * Byte total of the valid files in the most recent upload. Because it is static, it is shared
     * by all calls and is reset at the start of each upload.
     */
    static long totalSize = 0;

    /**
     * GET without parameters. Code 401 opens the login-again dialog; any other code reaches
     * callback.onSuccess.
     */
    public static void get(String url, Object mContext, final StringCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        OkGo.<String>get(url).tag(mContext)
                .headers("version", AppUtils.getAppVersionName())
                .headers("platform", "8")
                .headers("channel", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            showDialog();
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors reach the caller first, then OkGo's default onError handling.
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * Same flow as the plain GET, with each map entry added as a request parameter.
     */
    public static void get(String url, Object mContext, Map<String, String> map, final StringCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        OkGo.<String>get(url).tag(mContext)
                .headers("version", AppUtils.getAppVersionName())
                .headers("platform", "8")
                .headers("channel", "")
                .params(map)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (401 == response.code()) {
                            showDialog();
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * Shows the login-again dialog over the top activity for responses caught by the status checks
     * in get, post, delete and put and in UpdateAppHttpUtil; confirm opens MainActivity. The
     * caller's callback is not called.
     */
    public static void showDialog() {
        final CustomDialog dialog = new CustomDialog(ActivityUtils.getTopActivity());
        dialog.setMessage(ActivityUtils.getTopActivity().getString(R.string.login_again));
        dialog.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {

            public void onYesClick() {
                dialog.dismiss();
                // Confirm closes the dialog and starts MainActivity from whichever activity is on
                // top at click time.
                ActivityUtils.startActivity(ActivityUtils.getTopActivity(), MainActivity.class);
            }
        });

        // Hides the second button, so the dialog offers only the confirm action.
        dialog.setShowNo(false);
        dialog.show();
    }


    /**
     * POST with the JSONObject sent as the body via upJson. Constants.UN_AUTHORIZATION is compared
     * against the response code to decide whether to show the dialog.
     */
    public static void post(String url, Object mContext, JSONObject jsonObject, final StringCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(mContext)
                .headers("version", AppUtils.getAppVersionName())
                .headers("platform", "8")
                .headers("channel", "")
                .upJson(jsonObject);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                if (Constants.UN_AUTHORIZATION == response.code()) {
                    showDialog();
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response);
                super.onError(response);
            }
        });
    }

    /**
     * Multipart upload of files. type is parsed before the connectivity check, so a non-numeric
     * string throws NumberFormatException before anything else runs. With a null or empty list,
     * nothing is sent and callback is never called.
     */
    public static void post(int module, String type, List<File> files, Object mContext, final StringCallback callback) {
        int types = Integer.parseInt(type);
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        if (files == null || files.size() <= 0) {
            return;
        }

        totalSize = 0;

        PostRequest<String> postRequest;
        // A positive type selects the ASSETS2 endpoint, sending module as the "type" parameter and
        // the parsed type as "module". Zero or negative selects ASSETS and sends only "type" set
        // to module.
        if (types > 0) {
            postRequest = OkGo.<String>post(Constants.URL(Constants.ASSETS2)).tag(mContext)
                    .headers("version", AppUtils.getAppVersionName())
                    .headers("platform", "8")
                    .headers("channel", "")
                    .params("type", module)
                    .params("module", types);
        } else {
            postRequest = OkGo.<String>post(Constants.URL(Constants.ASSETS)).tag(mContext)
                    .headers("version", AppUtils.getAppVersionName())
                    .headers("platform", "8")
                    .headers("channel", "")
                    .params("type", module);
        }

        // Multipart mode sends the parameters and files as form data rather than a URL-encoded
        // body.
        postRequest.isMultipart(true);

        String key;
        // fileList is cleared and refilled for each file, so each addFileParams call receives a
        // list with exactly one file.
        List<File> fileList = new ArrayList<>();
        int j = 0;
        for (int i = 0; i < files.size(); i++) {
            // Null entries and files that do not exist are skipped. They add nothing to totalSize
            // and take no key.
            if (files.get(i) == null || !files.get(i).exists()) {
                continue;
            }
            fileList.clear();
            fileList.add(files.get(i));
            // File.length gives the size in bytes, so totalSize is compared against byte limits
            // below.
            totalSize += fileList.get(0).length();
            // Keys follow the valid files: the first one is "data" and later ones "data1",
            // "data2" and so on, whichever entries were skipped.
            if (j == 0) {
                key = "data";
            } else {
                key = "data" + j;
            }
            j++;
            postRequest.addFileParams(key, fileList);
        }

        // 200MB upper limit; above 50MB the progress dialog is dismissed
        if (totalSize > 209715200L) {
            ((BaseActivity) ActivityUtils.getTopActivity()).dismissProgress();
            // Above 209715200 bytes (200 × 1024 × 1024) nothing is sent and callback is never
            // called. The top activity is cast to BaseActivity so its progress display can be
            // dismissed.
            MyToastUtil.showToast("文件不能大于200MB");
        } else {
            // 52428800 bytes is 50 × 1024 × 1024. For example, a 60MB batch is still uploaded, but
            // without the progress display.
            if (totalSize > 52428800L) {
                ((BaseActivity) ActivityUtils.getTopActivity()).dismissProgress();
            }

            // Upload results are forwarded without an unauthorized check, and only this wrapper
            // forwards onFinish to the caller.
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onError(Response<String> response) {
                    callback.onError(response);
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    callback.onFinish();
                    super.onFinish();
                }
            });
        }
    }

    /**
     * DELETE without a body. An unauthorized code shows the dialog; other codes reach
     * callback.onSuccess.
     */
    public static void delete(String url, Object mContext, final StringCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        OkGo.<String>delete(url).tag(mContext)
                .headers("version", AppUtils.getAppVersionName())
                .headers("platform", "8")
                .headers("channel", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (Constants.UN_AUTHORIZATION == response.code()) {
                            showDialog();
                        } else {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * PUT with the JSONObject as the body. Besides the unauthorized check, it may toast a server
     * message before forwarding the response.
     */
    public static void put(String url, Object mContext, JSONObject jsonObject, final StringCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        OkGo.<String>put(url).tag(mContext)
                .headers("version", AppUtils.getAppVersionName())
                .headers("platform", "8")
                .headers("channel", "")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (Constants.UN_AUTHORIZATION == response.code()) {
                            showDialog();
                        } else {
                            // When a PUT returns a JSON body and a status other than 200, the
                            // error_msg from the body is shown as a toast; the caller's onSuccess
                            // still runs afterward, also for an empty or non-JSON body.
                            if (response.body() != null && response.code() != 200) {
                                try {
                                    BaseModel baseModel = JSON.parseObject(response.body(), BaseModel.class);
                                    if (baseModel != null && baseModel.getError_msg() != null) {
                                        MyToastUtil.showToast(baseModel.getError_msg());
                                    }
                                } catch (JSONException e) {
                                    // A body that fails to parse is only printed, so control still
                                    // reaches callback.onSuccess.
                                    e.printStackTrace();
                                }
                            }

                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(response);
                        super.onError(response);
                    }
                });
    }

    /**
     * Download hands the caller's FileCallback straight to OkGo. No version headers are sent and
     * no unauthorized check is made.
     */
    public static void download(Object tag, String url, FileCallback callback) {
        if (!NetworkUtils.isConnected()) {
            MyToastUtil.showToast(ActivityUtils.getTopActivity().getString(R.string.no_net));
            return;
        }

        OkGo.<File>get(url).tag(tag).execute(callback);
    }

    public static void cancelRequest(Object mContext) {
        // Cancels every pending OkGo request whose tag equals mContext, including downloads
        // started with that same tag.
        OkGo.getInstance().cancelTag(mContext);
    }

}
