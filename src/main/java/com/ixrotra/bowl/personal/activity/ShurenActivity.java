package com.ixrotra.bowl.personal.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.ShurenAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.PhoneModel;
import com.ixrotra.bowl.personal.model.ShurenModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import es.dmoral.toasty.Toasty;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the user's contact list a page at a time from the server. After READ_CONTACTS is granted,
 * it can upload the phone book's numbers. It implements the two refresh interfaces registered in
 * onCreate and the EasyPermissions callbacks.
 */
public class ShurenActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_btn_top)
    TextView tvBtnTop;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_empty)
    LinearLayout lyEmpty;

    /**
     * Shared with the adapter and only changed in place, followed by notifyDataSetChanged.
     * Reassigning it would disconnect the adapter.
     */
    ArrayList<ShurenModel.DataBeanX.DataBean> shurenList;
    ShurenAdapter adapter;
    com.luck.picture.lib.dialog.PictureDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuren);
        ButterKnife.bind(this);
        tvTitle.setText("熟人");
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShurenActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        shurenList = new ArrayList<>();
        adapter = new ShurenAdapter(ShurenActivity.this, shurenList);
        recyclerView.setAdapter(adapter);
        // Registers this activity for both refresh interfaces. Their callbacks onLoadMore and onRefresh below
        // start the loads.
        refreshLayout.setOnRefreshListener(ShurenActivity.this);
        refreshLayout.setOnLoadMoreListener(ShurenActivity.this);
        // The loading dialog shown next is dismissed by the callback for request types 1000 and
        // 2000.
        loadPage(1);
        loadingDialog = new com.luck.picture.lib.dialog.PictureDialog(ShurenActivity.this);
        loadingDialog.show();
    }

    /**
     * Page to request next. loadPage sets it to the requested page, and a successful response
     * moves it to the server's current_page + 1. Page 1 replaces the list instead of appending to
     * it.
     */
    int currentPage = 1;

    @OnClick({R.id.btn_back, R.id.tv_btn, R.id.tv_btn_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(ShurenActivity.this);
                break;
            case R.id.tv_btn:
                CheckPermissions();
                break;
            case R.id.tv_btn_top:
                CheckPermissions();
                break;
        }
    }

    /**
     * phoneJson is a JSON array string of phone numbers, sent as "phone_book". Its reply comes back
     * as request type 2000.
     */
    public void syncPhoneBook(String phoneJson) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone_book", phoneJson);
        RequestHelper.uploadPhoneBook(new ActionRequest<BaseModel>(ShurenActivity.this, callback, 2000), TokenUtils.getToken(this), params, ShurenActivity.this);
    }

    /**
     * Its reply comes back as request type 1000.
     */
    public void loadPage(int page) {
        currentPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestHelper.requestShuren(new ActionRequest<BaseModel>(ShurenActivity.this, callback, 1000), TokenUtils.getToken(this), params, ShurenActivity.this);
    }

    // Request type 1000 loads a page of the list, 2000 uploads the phone book
    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel response, int requestType) {
            if (response != null) {
                switch (requestType) {
                    case 1000:
                        ShurenModel shurenModel = (ShurenModel) response;
                        if (shurenModel.getCode() == 0) {
                            ArrayList<ShurenModel.DataBeanX.DataBean> data = (ArrayList<ShurenModel.DataBeanX.DataBean>) shurenModel.getData().getData();
                            // Only a first-page response clears the list; any other page is
                            // appended.
                            if (currentPage == 1) {
                                shurenList.clear();
                            }
                            shurenList.addAll(data);
                            adapter.notifyDataSetChanged();
                            // A last_page of 0 counts the same as reaching the last page.
                            if (shurenModel.getData().getLast_page() == 0 || shurenModel.getData().getCurrent_page() == shurenModel.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);
                            }
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            // A total of 0 hides the header and list and shows the empty view. Any
                            // other total restores them.
                            if (shurenModel.getData().getTotal() == 0) {
                                rlTop.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.GONE);
                                lyEmpty.setVisibility(View.VISIBLE);
                            } else {
                                rlTop.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                lyEmpty.setVisibility(View.GONE);
                            }
                            // For example, if the server returns current_page 3, the next
                            // load-more asks for page 4.
                            currentPage = shurenModel.getData().getCurrent_page() + 1;
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            // A null or empty server message falls back to a generic failure text.
                            Toasty.normal(ShurenActivity.this, TextUtils.isEmpty(shurenModel.getMsg()) ? "请求失败" : shurenModel.getMsg()).show();
                        }
                        loadingDialog.dismiss();
                        break;
                    case 2000:
                        SuccessModel successModel = (SuccessModel) response;
                        if (successModel.getCode() == 0) {
                            Toasty.normal(ShurenActivity.this, "同步成功").show();
                            // After a successful upload, the list is reloaded from page 1 and its
                            // contents are replaced.
                            loadPage(1);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            Toasty.normal(ShurenActivity.this, TextUtils.isEmpty(successModel.getMsg()) ? "请求失败" : successModel.getMsg()).show();
                        }
                        loadingDialog.dismiss();
                        break;
                }

            } else {
                Toasty.normal(ShurenActivity.this, "返回数据失败").show();
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable error) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            loadingDialog.dismiss();
            Toasty.normal(ShurenActivity.this, "请求失败").show();
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The load-more path requests currentPage, the page after the last one loaded.
        loadPage(currentPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh path restarts at page 1, which clears the list when that response arrives.
        loadPage(1);
        refreshLayout.setNoMoreData(false);
    }

    private List<PhoneModel> phoneList;

    /**
     * Reads every phone-number row, so a contact with several numbers gives several entries. The
     * result is also stored in phoneList, which CheckPermissions reads.
     */
    public List<PhoneModel> readPhoneContacts(Context context) {
        phoneList = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            PhoneModel model = new PhoneModel(name, number);
            phoneList.add(model);
        }
        cursor.close();
        return phoneList;
    }

    /**
     * EasyPermissions calls this again once request 1000 is granted, so the upload runs without
     * another tap.
     */
    @AfterPermissionGranted(1000)
    private void CheckPermissions() {
        if (EasyPermissions.hasPermissions(ShurenActivity.this, new String[]{Manifest.permission.READ_CONTACTS})) {
            loadingDialog.show();
            readPhoneContacts(ShurenActivity.this);
            JSONArray jsonArr = new JSONArray();
            // Only the numbers are sent and the names are dropped. For example, two rows give
            // ["123","456"].
            for (int i = 0; i < phoneList.size(); i++) {
                jsonArr.put(phoneList.get(i).getNumber());
            }
            String phoneJson = jsonArr.toString();
            syncPhoneBook(phoneJson);
        } else {
           EasyPermissions.requestPermissions(this, "同步需要打开通讯录权限", 1000, new String[]{Manifest.permission.READ_CONTACTS});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch the result to this activity's callbacks and to
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when READ_CONTACTS was denied permanently, because
        // asking again would no longer show the system prompt.
        if (requestCode == 1000) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).
                        setTitle("权限申请").setRationale("同步需要通讯录权限,请前往应用设置页面开启").
                        setPositiveButton("去设置").setNegativeButton("暂不").build().show();
            }
        }
    }
}
