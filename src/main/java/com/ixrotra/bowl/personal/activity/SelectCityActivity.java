/*
 * Shows a city picker screen that returns the chosen city's name and code to the caller with
 * result code 1000. City entries are read from a bundled JSON asset into three lists: hot cities,
 * the full list and the searchable subset. The full list shows a location row, a hot-city grid and
 * grouped city rows, with a letter sidebar and a floating overlay letter for jumping and
 * scrolling. The search box filters the searchable list into a second list view. A one-shot AMap
 * location request, started only after the coarse-location permission is granted, fills in the
 * current city shown in the first row. Every pick goes through a confirmation dialog before the
 * screen finishes.
 */
package com.ixrotra.bowl.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.spring.selectcity.model.CityInfo;
import com.spring.selectcity.util.AssetReader;
import com.spring.selectcity.util.CityDataInit;
import com.spring.selectcity.view.LetterListView;
import com.ixrotra.bowl.personal.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the back-button click listener, the full list's scroll listener and the receiver of
 * EasyPermissions callbacks.
 */
public class SelectCityActivity extends AppCompatActivity implements View.OnClickListener , AbsListView.OnScrollListener, EasyPermissions.PermissionCallbacks{
    // UI references.
    private ListView totalCityListView;

    //搜索相关
    private EditText searchEditText;

    private ListView searchResultListView;

    private TextView noResultView;

    protected List<CityInfo> hotCities = new ArrayList<>();// 热门城市
    /**
     * Indexed by list row. The main adapter shows allCities.size() rows, and both the item-click
     * and scroll handlers read allCities at the row position, including rows 0 and 1, which are
     * drawn as the location row and the hot-city grid.
     */
    protected List<CityInfo> allCities = new ArrayList<>();// 全国城市
    /**
     * Holds the same entries as allCities except groups "0" and "1". It is also where the located
     * city's code is looked up.
     */
    protected List<CityInfo> searchableCities = new ArrayList<>();  // 全国可以搜索的城市list

    protected CityListAdapter cityAdapter;
    /**
     * Shared by reference with searchAdapter. filterCities clears and refills this instance in
     * place, so the list must not be reassigned.
     */
    protected List<CityInfo> searchResults = new ArrayList<>();
    protected SearchResultAdapter searchAdapter;


    //右侧字母表
    private LetterListView letterListView;
    /**
     * Filled by the CityListAdapter constructor. It maps a group title (not the raw key) to the
     * first row of that group. For keys "0","1","A","A","B" it holds {location title:0, hot
     * title:1, A:2, B:4}.
     */
    private HashMap<String, Integer> letterPositionMap;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private TextView overlayTextView;//显示正中央的字母

    private ImageView backButton;

    /**
     * Stays false until createOverlay has added overlayTextView, so onScroll never touches the
     * overlay before it exists.
     */
    private boolean overlayEnabled = false;

    private FrameLayout toolBar;

    /**
     * Stays empty until a location fix arrives. An empty value makes the first row show the retry
     * layout.
     */
    private String currentCity;//当前定位到的城市
    private String selectedCity;//用户确认设置的当前城市
    /**
     * True only while the user drags or flings the list. onScroll ignores scrolling caused by
     * code, such as setSelection from the letter bar.
     */
    private boolean isScrolling = false;

    private static final String CITY_DATA_FILE = "allcity.json";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening for the search box when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initStatusBar();
        setContentView(R.layout.activity_select_city);
        // Must run first, because setupCityList and bindSearchListeners use the views and the
        // handler that this call creates.
        initViews();
        setupCityList();
        bindSearchListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        toolBar = (FrameLayout) findViewById(R.id.tool_bar_fl);

        //初始化搜索控件
        searchEditText = (EditText) findViewById(R.id.search_locate_content_et);

        totalCityListView = (ListView) findViewById(R.id.total_city_lv);
        letterListView = (LetterListView) findViewById(R.id.total_city_letters_lv);

        searchResultListView = (ListView) findViewById(R.id.search_city_lv);
        noResultView = (TextView) findViewById(R.id.no_search_result_tv);

        // 加载右侧字母时候的悬浮框
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        searchAdapter = new SearchResultAdapter(this, searchResults);
        searchResultListView.setAdapter(searchAdapter);


        //核心逻辑
        currentCity = "";
        selectedCity = currentCity;//当前城市并没有重新选择
        // initLocation has to come before CheckPermissions, which may call
        // locationClient.startLocation at once when permission is already held.
        initLocation(this);
        CheckPermissions();
    }

    /**
     * 数据初始化
     */
    private void setupCityList() {
        //数据准备
        loadCities();

        cityAdapter = new CityListAdapter(this, allCities, hotCities);
        totalCityListView.setAdapter(cityAdapter);
        totalCityListView.setOnScrollListener(this);
        totalCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Rows 0 and 1 are the location row and the hot-city grid, which handle their own
                // clicks. Only rows from 2 onward map to a city, through allCities at the same
                // index.
                if (position > 1) {
                    CityInfo cityInfo = allCities.get(position);
                    //回调
                    confirmCity(cityInfo.getName(),cityInfo.getCode());
                }
            }

        });

        letterListView
                .setOnTouchingLetterChangedListener(new LetterChangeListener());
        // Runs after the adapter is built. Once the overlay exists, overlayEnabled lets scrolling
        // show it.
        createOverlay();
    }


    /**
     * 搜索相关监听器
     */
    @SuppressLint("NewApi")
    private void bindSearchListeners() {
        //搜索结果回调
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result list's adapter shows searchResults, so the clicked position indexes
                // that list directly.
                CityInfo cityInfo = searchResults.get(position);
                //回调
                confirmCity(cityInfo.getName(),cityInfo.getCode());
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed and lowercased. The later contains checks are
                // case-sensitive, so this matches the full and first fields only where the asset
                // stores them in lowercase.
                String keyword = searchEditText.getText().toString().trim().toLowerCase();
                //开始过滤
                filterCities(keyword);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. It hides the keyboard and re-runs
                // the filter. Any other action returns false, so the editor keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起键盘
                    hideKeyboard(searchEditText.getWindowToken());
                    String keyword = searchEditText.getText().toString().trim().toLowerCase();
                    //开始过滤
                    filterCities(keyword);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 过滤城市
     */
    private void filterCities(String s) {
        // Clearing first means an empty keyword leaves searchResults empty while the full list and
        // letter bar come back and both search views are hidden.
        searchResults.clear();
        if (TextUtils.isEmpty(s)) {
            totalCityListView.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
            searchResultListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        } else {
            totalCityListView.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
            for (int i = 0; i < searchableCities.size(); i++) {
                CityInfo cityInfo = searchableCities.get(i);
                //按名称、拼音、首字母过滤
                if (cityInfo.getName().contains(s) || cityInfo.getFull().contains(s) || cityInfo.getFirst().contains(s)) {
                    searchResults.add(cityInfo);
                }
            }

            // Shows either the results or the no-result text, never both.
            if (searchResults.size() != 0) {
                noResultView.setVisibility(View.GONE);
                searchResultListView.setVisibility(View.VISIBLE);
            } else {
                noResultView.setVisibility(View.VISIBLE);
                searchResultListView.setVisibility(View.GONE);
            }
            searchAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载城市列表
     */
    public void loadCities() {
        // All three lists are cleared first, so calling this again does not duplicate entries.
        hotCities.clear();
        allCities.clear();
        searchableCities.clear();
        // The asset must be a JSON object whose "City" array holds entries with name, key, full,
        // first and code. A missing field throws JSONException, which ends the loop and leaves the
        // lists filled only up to that entry.
        String cityJson = AssetReader.read(this, CITY_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(cityJson);
            JSONArray jsonArray = jsonObject.getJSONArray("City");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("name");
                String key = object.getString("key");
                String full = object.getString("full");
                String first = object.getString("first");
                String code = object.getString("code");

                CityInfo cityInfo = new CityInfo();
                cityInfo.setName(name);
                cityInfo.setKey(key);
                cityInfo.setFull(full);
                cityInfo.setFirst(first);
                cityInfo.setCode(code);
                // Entries with the hot key go only to hotCities, so they never appear as plain
                // rows or in search. Every other entry goes to allCities, and groups "0" and "1"
                // are left out of search.
                if (key.equals("热门")) {
                    hotCities.add(cityInfo);
                } else {
                    //分组 key 为 0 和 1 的不加入可搜索列表
                    if(!cityInfo.getKey().equals("0") && !cityInfo.getKey().equals("1")) {
                        searchableCities.add(cityInfo);
                    }
                    allCities.add(cityInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state clears the flag, so items settling after a fling no longer update the
        // overlay.
        if (scrollState == SCROLL_STATE_FLING
                || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignores scroll events that do not come from the user.
        if (!isScrolling)
            return;

        if(overlayEnabled) {
            // Shows the group of the top visible row. A row keyed "B" shows "B", and one keyed "1"
            // shows the hot title.
            String title = getGroupTitle(allCities.get(firstVisibleItem).getKey());
            overlayTextView.setText(title);
            overlayTextView.setVisibility(View.VISIBLE);
            // Removing the pending task before posting again makes the overlay hide 700 ms after
            // the last scroll event, not the first.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 700);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back)
            finish();
    }


    private class LetterChangeListener implements LetterListView.OnLetterTouchListener {

        @Override
        public void onTouchingLetterChanged( String letter) {
            // Clearing the flag stops the onScroll calls caused by setSelection from replacing the
            // touched letter with a row title.
            isScrolling = false;
            // Lookup is by title string, so a sidebar letter only moves the list if it equals a
            // title produced by getGroupTitle. Letters with no group do nothing.
            if (letterPositionMap.get(letter) != null) {
                int position = letterPositionMap.get(letter);
                //移动lv
                totalCityListView.setSelection(position);
                //显示悬浮字母
                overlayTextView.setText(letter);
                overlayTextView.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 700);
            }
        }
    }

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            // Posted with a delay and cancelled on every new overlay update, so it runs only after
            // input has paused.
            overlayTextView.setVisibility(View.GONE);
        }
    }


    /**
     * do the group title and hot title show
     */
    private String getGroupTitle(String group) {
        // Groups "0" and "1" get the location and hot titles. Any other key is its own title, so
        // the sidebar, the overlay and the row headers all show the same strings.
        if (group.equals("0")) {
           return "定位";
        }
        if (group.equals("1")){
            return "热门";
        }
        return group;
    }



    private class SearchResultAdapter extends BaseAdapter {
        private List<CityInfo> items;
        private LayoutInflater inflater;

        SearchResultAdapter(Context ctx, List<CityInfo> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchItemViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new SearchItemViewHolder();
                view = inflater.inflate(R.layout.city_list_item_layout, null);
                holder.cityName = (TextView) view.findViewById(R.id.city_name_tv);
                holder.cityKey = (TextView) view.findViewById(R.id.city_key_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SearchItemViewHolder)view.getTag();
            }

            CityInfo cityInfo = items.get(position);
            // Search rows always hide the group header, because results from different groups are
            // mixed.
            holder.cityKey.setVisibility(View.GONE);
            holder.cityName.setText(cityInfo.getName());
            return view;
        }

        private class SearchItemViewHolder {
            TextView cityKey;   // 城市名称第一个字母关键字
            TextView cityName; // 城市名称
        }
    }


    /**
     * Feeds the hot-city grid inside row 1 of the main list. It recycles cells through a view
     * holder.
     */
    private class RecentCityAdapter extends BaseAdapter {
        private List<CityInfo> items;
        private LayoutInflater inflater;

        RecentCityAdapter(Context ctx, List<CityInfo> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecentCityViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new RecentCityViewHolder();
                view = inflater.inflate(R.layout.city_list_grid_item_layout, null);
                holder.cityName = (TextView) view.findViewById(R.id.city_list_grid_item_name_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RecentCityViewHolder)view.getTag();
            }

            CityInfo cityInfo = items.get(position);
            holder.cityName.setText(cityInfo.getName());
            return view;
        }

        private class RecentCityViewHolder {
            TextView cityName; // 城市名称
        }
    }

    private class CityListAdapter extends BaseAdapter {

        /**
         * Type 0 is the location row, type 1 the hot-city grid and type 2 a city row. ListView
         * recycles views per type, so this count must cover every value getItemViewType returns.
         */
        final int viewTypeCount = 3;
        private Context context;
        private List<CityInfo> cities;
        private List<CityInfo> recentCities; // 热门城市
        private LayoutInflater inflater;
        public CityListAdapter(Context ctx, List<CityInfo> totalCities, List<CityInfo> recentCities ) {
            this.context = ctx;
            this.cities = totalCities;
            this.recentCities = recentCities;
            inflater = LayoutInflater.from(context);
            //collect the city datas that need to show the anchor
            letterPositionMap = new HashMap<String, Integer>();
            for (int i = 0; i < totalCities.size(); i++) {
                String currentKey = totalCities.get(i).getKey();
                // A blank previous key at index 0 makes the first row always start a group.
                String previousKey = (i - 1) >= 0 ? totalCities.get(i - 1).getKey() : " ";
                if (!previousKey.equals(currentKey)) {
                    String name = getGroupTitle(currentKey);
                    letterPositionMap.put(name, i);
                }
            }
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 0 gives 0, position 1 gives 1, and position 5 gives 2.
            return position>= 2 ? 2 : position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            int type = getItemViewType(position);
            if(type == 0){
                // Inflated fresh each time without convertView, so every notifyDataSetChanged
                // rebinds the row to the latest currentCity and attaches fresh listeners.
                view = inflater.inflate(R.layout.select_city_location_item, null);
                LinearLayout noDataLayout = (LinearLayout) view.findViewById(R.id.cur_city_no_data_ll);
                TextView reLocationBtn  = (TextView)view.findViewById(R.id.cur_city_re_get_location_tv);
                TextView cityNameTv = (TextView)view.findViewById(R.id.cur_city_name_tv);

                if(TextUtils.isEmpty(currentCity)) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    cityNameTv.setVisibility(View.GONE);
                    reLocationBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retrying only calls the permission check again. That starts a new
                            // location request when the permission is granted, or asks for the
                            // permission again.
                            CheckPermissions();
                        }
                    });
                }else{
                    noDataLayout.setVisibility(View.GONE);
                    cityNameTv.setVisibility(View.VISIBLE);
                    cityNameTv.setText(currentCity);
                    cityNameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is found by exact name match in searchableCities.
                            // currentCity has had the city suffix removed, so asset names must
                            // match it in that form. If nothing matches, the code passed on is an
                            // empty string.
                            if(!currentCity.equals(selectedCity)) {
                                //拿到城市编码
                                String code = "";
                                for (CityInfo cityInfo : searchableCities) {
                                    if (cityInfo.getName().equals(currentCity)) {
                                        code = cityInfo.getCode();
                                        break;
                                    }
                                }
                                Log.e("AmapInfo", "City:"+currentCity + ", CityCode:"+code);
                                confirmCity(currentCity, code);
                            }else{
                                CityDataInit.show("当前定位城市" + cityNameTv.getText().toString());
                            }
                        }
                    });
                }
            }else if(type == 1){
                view = inflater.inflate(R.layout.recent_city_item, null);
                GridView recentCityGridView = (GridView) view.findViewById(R.id.recent_city_gv);
                // A new grid adapter is built each time this row is drawn, always reading the
                // shared hotCities list.
                RecentCityAdapter adapter = new RecentCityAdapter(context, recentCities);
                recentCityGridView.setAdapter(adapter);
                recentCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CityInfo cityInfo = recentCities.get(position);
                        //回调
                        confirmCity(cityInfo.getName(),cityInfo.getCode());
                    }
                });

            }else {
                CityItemViewHolder holder;
                if (convertView == null) {
                    holder = new CityItemViewHolder();
                    view = inflater.inflate(R.layout.city_list_item_layout, null);
                    holder.cityName = (TextView) view.findViewById(R.id.city_name_tv);
                    holder.cityKey = (TextView) view.findViewById(R.id.city_key_tv);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (CityItemViewHolder) view.getTag();
                }
                CityInfo cityInfo = cities.get(position);
                holder.cityKey.setVisibility(View.VISIBLE);
                holder.cityKey.setText(getGroupTitle(cityInfo.getKey()));
                holder.cityName.setText(cityInfo.getName());
                //判断，组头只需要展示一次，后面项目不再展示
                if (position >= 1) {
                    CityInfo preCityInfo = cities.get(position - 1);
                    String preKey = preCityInfo.getKey();
                    if (preKey.equals(cityInfo.getKey())) {
                        holder.cityKey.setVisibility(View.GONE);
                    } else {
                        holder.cityKey.setVisibility(View.VISIBLE);
                    }
                }
            }
            return view;
        }

        private class CityItemViewHolder {
            TextView cityKey;   // 城市名称第一个字母关键字
            TextView cityName; // 城市名称
        }
    }
    @SuppressLint("NewApi")
    public void hideKeyboard(IBinder token) {
        // A null token, which comes from a view not attached to a window, is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) SelectCityActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void createOverlay() {
        // Set before the view is added, and only read later on the UI thread by onScroll.
        overlayEnabled = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayTextView = (TextView) inflater.inflate(R.layout.overlay, null);
        // Starts hidden. HideOverlayTask later uses GONE, and both keep the view out of sight.
        overlayTextView.setVisibility(View.INVISIBLE);
        // A wrap-size application window that takes no touches or focus, so input still reaches
        // the list and letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // This window stays attached until onDestroy removes it.
        windowManager.addView(overlayTextView, lp);
    }



    private void confirmCity(String name, String code) {
        // Picking the city already held in selectedCity only shows a message and does not return a
        // result.
        if(name.equals(selectedCity)){
            CityDataInit.show("当前定位城市" + name);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否设置 "+name +" 为您的当前城市？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent returnData = new Intent();
                returnData.putExtra("city", name);
                returnData.putExtra("cityCode", code);
                // The caller receives result code 1000 with extras "city" and "cityCode", and the
                // screen then closes.
                setResult(1000, returnData);
                finish();
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @SuppressLint("NewApi")
    private void initStatusBar() {
        // Passing true requests dark status bar icons on a light background.
        setLightStatusBar(this, true);
        setTransparentStatusBar(this);
    }


    public void setLightStatusBar(Activity activity, boolean isDark) {
        // Does nothing below API 23, where the light status bar flag does not exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0 及以上支持
            if (isDark) {
                // setSystemUiVisibility replaces all system UI flags instead of adding to them.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else { //白色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }



    /**
     * 把状态栏设置成透明
     */
    public void setTransparentStatusBar(Activity activity) {
        // On API 24 and up, reflection overwrites an internal DecorView field to make the status
        // bar color transparent. Any failure is ignored, and the translucent flag below is still
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Class decorViewClazz = null;
            try {
                decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(activity.getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
                // 反射失败时忽略
            }
        }
        // Applied on every API level, so the layout draws beneath the status bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    //核心部分,高德定位
    //定位
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected void onDestroy() {
        // Stops and releases the location client and removes the overlay window. Both are created
        // during onCreate.
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayTextView);
    }

    //初始化高德定位，定位一次
    private void initLocation(Context ctx){
        //初始化定位
        locationClient = new AMapLocationClient(ctx);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result or a non-zero error code leaves currentCity unchanged.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // replace removes every occurrence of the suffix, not only a trailing one,
                        // so the name can match the asset's names.
                        if(!TextUtils.isEmpty(aMapLocation.getCity()) && aMapLocation.getCity().contains("市")){
                            currentCity = aMapLocation.getCity().replace("市", "");
                            // Refreshes the list so the location row rebinds with the new name.
                            cityAdapter.notifyDataSetChanged();
                        }else{
                            // Without the suffix, the city is used as returned. An empty value
                            // keeps the retry layout showing.
                            currentCity = aMapLocation.getCity();
                            cityAdapter.notifyDataSetChanged();
                        }
                        Log.e("AmapInfo", "location Info, City:"+aMapLocation.getCity() + ", CityCode:"+ aMapLocation.getCityCode());
                    } else {
                        Toast.makeText(SelectCityActivity.this, "获取位置失败,定位权限已关闭", Toast.LENGTH_SHORT).show();
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
                // Stops after every callback, including errors, so each startLocation gives at
                // most one update despite the 5000 ms interval.
                locationClient.stopLocation();
            }
        });
    }

    /**
     * EasyPermissions calls this method again after request 1000 is fully granted, which then
     * starts location.
     */
    @AfterPermissionGranted(1000)
    private void CheckPermissions(){
        // Only coarse location is requested.
        String[] perms = { "android.permission.ACCESS_COARSE_LOCATION"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //开始定位
            locationClient.startLocation();
        } else {
            EasyPermissions.requestPermissions(this, "需要开启定位权限", 1000, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call the callbacks below and the method
        // annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated CheckPermissions already starts location after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1000) {
            // The settings dialog appears only for a permanent denial. A plain denial leaves the
            // retry row to ask again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("定位城市，需要定位权限,请前往应用设置页面开启")
                        .setPositiveButton("去设置")
                        .setNegativeButton("暂不")
                        .build()
                        .show();
            }
        }
    }
}
