/*
 * Shows search results for a word as rows of two cells, with one tab for news and one for goods.
 * The word comes from the "word" intent extra. Each tab fetches pages of eight entries and parses
 * the JSON "data" array into GoodListDto objects kept in a cache for that tab. The list on screen,
 * mItemList, is either copied from the selected tab's cache or appended to as pages arrive, and
 * the adapter reads it two entries per row. Every fetch ends in updateList, which closes the
 * progress dialog, redraws the rows and toggles the empty tip. Tapping a cell opens a detail
 * screen chosen by the selected tab.
 */
package com.selrolin.hx.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.listener.EndLessOnScrollListener;
import com.selrolin.hx.model.GoodListDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.UINavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import scut.carson_ho.searchview.EditText_Clear;
import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

public class WordPicListActivity extends BaseFragmentActivity{

    private String TAG = "WordPicListActivity";

    /**
     * Reads the activity's mItemList directly, so row r shows entry 2r on the left and 2r+1 on the
     * right. List changes appear only after notifyDataSetChanged, which updateList calls.
     */
    public class GoodListDtoAdapter extends RecyclerView.Adapter<GoodListDtoAdapter.ViewHolder>{



        /**
         * Holds one row's left and right cell views; the constructor looks each one up by id in
         * the inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            @Bind(R.id.iv_img_left)
            ImageView ivImgLeft;
            @Bind(R.id.tv_title_left)
            TextView tvTitleLeft;
            @Bind(R.id.rl_left)
            RelativeLayout rlLeft;

            @Bind(R.id.iv_img_right)
            ImageView ivImgRight;
            @Bind(R.id.tv_title_right)
            TextView tvTitleRight;
            @Bind(R.id.rl_right)
            RelativeLayout rlRight;

            private ViewHolder(View itemView) {
                super(itemView);
                ivImgLeft = (ImageView) itemView.findViewById(R.id.iv_img_left);
                tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
                rlLeft = (RelativeLayout) itemView.findViewById(R.id.rl_left);

                ivImgRight = (ImageView) itemView.findViewById(R.id.iv_img_right);
                tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
                rlRight = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            }
        }

        @Override
        public GoodListDtoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use item_tide_list, which must contain both cells; attachToRoot is false
            // because the RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_list, parent, false);

            final ViewHolder holder = new ViewHolder(v);
            // Listeners are set once per holder and read the holder's adapter position at click
            // time, so they stay correct after the holder is rebound to another row.
            holder.rlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION is returned while the holder has no valid row, for example after
                    // notifyDataSetChanged before the next layout; the click is ignored then.
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }

                    // The left cell of row 3 maps to entry 6 of mItemList.
                    GoodListDto entity = mItemList.get(position*2);

                    handleClickEvent(entity, getContext());
                }
            });
            holder.rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }

                    // The right cell maps to the odd entry, so row 3 maps to entry 7.
                    GoodListDto entity = mItemList.get(position*2 +1);

                    handleClickEvent(entity, getContext());
                }
            });
            return holder;
        }

        /**
         * Returns null for an index outside mItemList, which is how onBindViewHolder detects a
         * missing right entry in the last row.
         */
        public GoodListDto getEntity(int position){
            if (position < 0 || position >= mItemList.size()){
                return null;
            }
            return mItemList.get(position);
        }
        @Override
        public void onBindViewHolder(GoodListDtoAdapter.ViewHolder holder, int position) {

            // With 5 entries, row 2 gets entry 4 on the left and null for index 5, so its right
            // cell is hidden.
            GoodListDto entity = getEntity(position * 2);
            GoodListDto entity2 = getEntity(position * 2 + 1);

            // The tags record each cell's entry index; the click listeners shown here use the
            // adapter position instead of these tags.
            holder.rlLeft.setTag(position * 2);
            holder.rlRight.setTag(position * 2+1);

            if (entity != null){

                // Visibility is reset to VISIBLE because a recycled holder may have been hidden
                // while bound to a shorter last row.
                holder.tvTitleLeft.setVisibility(View.VISIBLE);
                holder.ivImgLeft.setVisibility(View.VISIBLE);
                holder.rlLeft.setVisibility(View.VISIBLE);

                holder.tvTitleLeft.setText(entity.getName());

                // Glide ties the load to this activity's lifecycle and replaces whatever image the
                // recycled view showed before.
                Glide.with(WordPicListActivity.this).load(entity.getCoverImage()).into(holder.ivImgLeft);
            }else{

                // With no left entry the title and image collapse, while the container is only
                // INVISIBLE and keeps its space in the row.
                holder.tvTitleLeft.setVisibility(View.GONE);
                holder.ivImgLeft.setVisibility(View.GONE);
                holder.rlLeft.setVisibility(View.INVISIBLE);
            }

            if (entity2 != null){

                holder.tvTitleRight.setVisibility(View.VISIBLE);
                holder.ivImgRight.setVisibility(View.VISIBLE);
                holder.rlRight.setVisibility(View.VISIBLE);

                holder.tvTitleRight.setText(entity2.getName());

                Glide.with(WordPicListActivity.this).load(entity2.getCoverImage()).into(holder.ivImgRight);
            }else {

                // A missing right entry hides its container as INVISIBLE, which keeps its space in
                // the row.
                holder.rlRight.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // two items per row
            int size = mItemList.size();
            // Rounds up so an odd count gets a last row with only a left cell: 7 entries give 4
            // rows, 8 give 4, and 0 gives 0.
            return size % 2 == 0 ? size / 2 : (size/2 + 1);
        }

        private void handleClickEvent (GoodListDto entity, Context context){
            // The selected tab picks the screen: tab 1 opens the goods detail and tab 0 the tide
            // detail, both by the entry's id. Any other value does nothing.
            if (mTabIndex == 1){
                GoodsDetailActivity.start(WordPicListActivity.this, entity.getId());
            }else if (mTabIndex == 0){
                TideDetailActivity.start(WordPicListActivity.this, entity.getId());
            }
        }
    }



    /**
     * Filled by WordPicListActivity$$ViewBinder; initTabLayout builds its two tabs.
     */
    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;

    private String mFormatRmbCnUnit;

    /**
     * Message codes whose pending messages onDestroy removes from the handler.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1;
    public static final int MSG_WHAT_INIT_VIEW_PAGER = 2;
    public static final int MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 3;


    private EnhanceRecyclerView mRecyclerView;
    /**
     * Tip shown by updateList when mItemList is empty.
     */
    private RelativeLayout mListTips;

    private GoodListDtoAdapter mGoodListDtoAdapter;
    /**
     * Entries on screen, indexed by the adapter. It holds either a copy of one tab's cache or the
     * pages of that tab appended as they arrive.
     */
    private List<GoodListDto> mItemList = new ArrayList<>();
    /**
     * Caches for each tab of every entry fetched so far. Page 0 clears the tab's cache, and
     * switching tabs copies from it instead of fetching again.
     */
    private List<GoodListDto> mGoodItemList = new ArrayList<>();
    private List<GoodListDto> mNewsItemList = new ArrayList<>();

    private SearchView mSearchView ;
    /**
     * Search word from the "word" extra; null when the screen was opened through start().
     */
    private String mSearchWord;

    /**
     * Pull-to-refresh reloads the news tab from page 0 and does nothing on the goods tab. The
     * layout is disabled in prepareOnCreate and on every tab switch.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){

        @Override
        public void onRefresh() {

            if (mTabIndex == 0){
                getListItemOfNews(0);

                mSwipeRefreshLayout.setRefreshing(true);

                getListItemOfNews(0);
            }
        }
    };

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 0 for the news tab and 1 for the goods tab. Clicks, load-more and the add methods read it to
     * route entries to the visible list.
     */
    private int mTabIndex = 0;

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener(){

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Log.d(TAG, "tab.getPosition():"+tab.getPosition());

            if (tab.getPosition() == 0){
                mSwipeRefreshLayout.setEnabled(false);

                mTabIndex = 0;

                // An empty cache triggers a page-0 fetch, which clears mItemList itself. Otherwise
                // the cached entries replace mItemList and the list redraws with no request, so a
                // tab whose last fetch returned nothing is fetched again.
                if (mNewsItemList.size() == 0){
                    getListItemOfNews(0);
                }else{
                    mItemList.clear();
                    mItemList.addAll(mNewsItemList);

                    updateList();
                }
            }else if (tab.getPosition() == 1){
                mSwipeRefreshLayout.setEnabled(false);

                mTabIndex = 1;

                if (mGoodItemList.size() == 0){

                    getListItemOfGood(0);
                }else{
                    mItemList.clear();
                    mItemList.addAll(mGoodItemList);

                    updateList();
                }

            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public static void start(Context context ){

        Intent intent = new Intent(context, WordPicListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the search word as the "word" extra read in prepareOnCreate.
     */
    public static void startOfWord(Context context, String word ){

        Intent intent = new Intent(context, WordPicListActivity.class);
        intent.putExtra("word",word);
        context.startActivity(intent);
    }

    /**
     * Builds two tabs: position 0 is the news list and position 1 the goods list, matching
     * mTabIndex in the selection listener.
     */
    private void initTabLayout() {

        String[] tabArray =  {"资讯","商城"};
        tabLayout.init(tabArray,tabArray.length,R.drawable.shape_rectangle_corners_4,R.layout.view_tab_my_favorite, R.color.selector_color_3);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    @Override
    public void onNavBarCreated(UINavigationBar uiNavigationBar) {

        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_shopping_list, null);
        uiNavigationBar.addCustomView(viewGroup);

        viewGroup.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {

        // Removes pending handler messages of the three codes before the activity is torn down, so
        // none is handled afterwards.
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_VIEW_PAGER);
        getHandler().removeMessages(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT);

        super.onDestroy();
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_search_word_list);
        // The word is read before the search box is filled with it and before any fetch encodes
        // it.
        mSearchWord = getIntent().getStringExtra("word");

        Log.d(TAG,"mSearchWord:"+mSearchWord);

        mFormatRmbCnUnit = getString(R.string.act_text_common_format_rmb_cn_unit);

        mRecyclerView = (EnhanceRecyclerView) findViewById(R.id.recycler_view);
        mListTips = (RelativeLayout) findViewById(R.id.list_tips);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Pull-to-refresh starts disabled, and each tab switch keeps it disabled.
        mSwipeRefreshLayout.setEnabled(false);

        // Each page number the scroll listener reports goes to loadMoreData, which fetches that
        // page for the selected tab.
        mRecyclerView.addOnScrollListener(new EndLessOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                loadMoreData(currentPage);
            }
        });


        mSearchView = (SearchView) findViewById(R.id.search_view);
        EditText_Clear mEditText = (EditText_Clear) mSearchView.findViewById(R.id.et_search);
        // The box starts with the current word so it can be edited into a new search.
        mEditText.setText(mSearchWord);
        mSearchView.findViewById(R.id.et_search).requestFocus();

        mSearchView.findViewById(R.id.search_back).setVisibility(View.VISIBLE);
        mSearchView.findViewById(R.id.scrollview).setVisibility(View.GONE);
        mSearchView.findViewById(R.id.search_pic).setVisibility(View.GONE);

        mSearchView.setOnClickBack(new bCallBack(){
            @Override
            public void BackAciton() {
                finish();
            }
        });

        // A new search opens a fresh instance with the new word and finishes this one, rather than
        // reloading in place.
        mSearchView.setOnClickSearch(new ICallBack(){
            @Override
            public void SearchAciton(String string) {

                WordPicListActivity.startOfWord(getContext(),string);

                finish();
            }
        });

        // The adapter reads mItemList, which is empty until the first fetch completes.
        mGoodListDtoAdapter = new GoodListDtoAdapter();

        mRecyclerView.setAdapter(mGoodListDtoAdapter);
    }

    private void loadMoreData (int currentPage){

        // Routes the page to the fetch for the selected tab. A page above 0 appends to the lists
        // instead of clearing them.
        if (mTabIndex == 1){
            getListItemOfGood(currentPage);
        }else if (mTabIndex == 0){
            getListItemOfNews(currentPage);
        }
    }

    // search word escaped for use as a query parameter
    private String encodedSearchWord(){
        // String.valueOf turns a null word into the text "null" before encoding, and spaces become
        // '+', so "red shoes" is sent as "red+shoes". UTF-8 is a charset every Java platform must
        // support, so the unencoded fallback is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(mSearchWord), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(mSearchWord);
        }
    }

    /**
     * Fetches page pn of goods (category 1), eight per page. Page 0 first clears the goods cache
     * and the visible list, so its results replace the old ones instead of appending.
     */
    public void getListItemOfGood(int pn){


        // updateList closes this dialog, and every callback path below calls it.
        showProgressDialog(getString(R.string.act_text_common_tips),getString(R.string.act_text_common_loading_search),true);

        if (pn == 0){
            mGoodItemList.clear();
            mItemList.clear();
        }

        // The server takes an entry offset, not a page number: page 2 becomes pn=16, with rn=8
        // entries.
        int pn_s = pn * 8;

        String url="http://api.example/extension?word="+encodedSearchWord()+"&category=1&query_type=2&pn="+pn_s+"&rn=8";
        IotApi.get(url, new IotNetApiCallback(){

            @Override
            public void onSuccess(String response) {

                JsonParser parser = new JsonParser();  //创建JSON解析器

                try {
                    JsonObject myJsonObject = parser.parse(response).getAsJsonObject();

                    JsonArray myJsonArray = myJsonObject.get("data").getAsJsonArray();

                    if (myJsonArray.size() != 0){

                        for (JsonElement good: myJsonArray){
                            // Each element is parsed on its own, so one malformed entry is logged
                            // and skipped while the rest are still added.
                            try {
                                JsonObject goodJsonObject = good.getAsJsonObject();

                                addGoodListDto(goodJsonObject);
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        }
                    }
                    // updateList runs on success, on a parse failure and in onFailed, so the
                    // dialog is closed whatever the callback reports.
                    updateList();
                } catch (Exception e) {

                    Log.d(TAG, e.toString());
                    updateList();
                }
            }

            @Override
            public void onFailed(Exception e) {
                updateList();
            }
        });
    }

    /**
     * Same flow as getListItemOfGood with category 2, feeding the news cache. It opens no progress
     * dialog of its own and stops the pull-to-refresh spinner in both callbacks.
     */
    public void getListItemOfNews(int pn){


        if (pn == 0){
            mNewsItemList.clear();
            mItemList.clear();
        }

        int pn_s = pn * 8;

        String url="http://api.example/extension?word="+encodedSearchWord()+"&category=2&query_type=2&pn="+pn_s+"&rn=8";
        IotApi.get(url, new IotNetApiCallback(){

            @Override
            public void onSuccess(String response) {

                // Stopped before parsing, so the spinner ends even when the response is malformed.
                mSwipeRefreshLayout.setRefreshing(false);

                JsonParser parser = new JsonParser();  //创建JSON解析器

                try {
                    JsonObject myJsonObject = parser.parse(response).getAsJsonObject();

                    JsonArray myJsonArray = myJsonObject.get("data").getAsJsonArray();

                    if (myJsonArray.size() != 0){

                        for (JsonElement good: myJsonArray){
                            try {
                                JsonObject goodJsonObject = good.getAsJsonObject();

                                addNewListDto(goodJsonObject);
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        }
                    }
                    updateList();
                } catch (Exception e) {

                    Log.d(TAG, e.toString());
                    updateList();
                }
            }

            @Override
            public void onFailed(Exception e) {
                mSwipeRefreshLayout.setRefreshing(false);
                updateList();
            }
        });
    }

    /**
     * Maps one news object to a GoodListDto with both prices 0, the news category as the category
     * id and the "years" field as the summary. A missing field makes get return null and the call
     * on it throws, so the caller's loop logs and skips the entry.
     */
    private void addNewListDto(JsonObject goodJsonObject){
        String id = goodJsonObject.get("id").getAsString();
        String name = goodJsonObject.get("name").getAsString();
        String newsCategoryId = goodJsonObject.get("news_category_id").getAsString();
        String coverImage = goodJsonObject.get("cover_image").getAsString();
        String summary = goodJsonObject.get("years").getAsString();
        int status = goodJsonObject.get("status").getAsInt();

        GoodListDto itemEntity = new GoodListDto(id, name,0,0,newsCategoryId,coverImage);
        itemEntity.setStatus(status);
        itemEntity.setSummary(summary);

        // The entry always goes to the news cache. It reaches the visible list only while the news
        // tab is selected, so a reply arriving after a tab switch fills the cache without mixing
        // into the goods list.
        mNewsItemList.add(itemEntity);
        if (mTabIndex == 0){
            mItemList.add(itemEntity);
        }
    }

    /**
     * Maps one goods object and keeps the integer sales and preferential prices. A missing or
     * non-numeric field throws, and the caller skips that entry.
     */
    private void addGoodListDto(JsonObject goodJsonObject){
        String id = goodJsonObject.get("id").getAsString();
        String name = goodJsonObject.get("name").getAsString();
        int salesPrice = goodJsonObject.get("sales_price").getAsInt();
        int preferentialPrice = goodJsonObject.get("preferential_price").getAsInt();
        String productCategoryId = goodJsonObject.get("product_category_id").getAsString();
        String coverImage = goodJsonObject.get("cover_image").getAsString();
        String summary = goodJsonObject.get("summary").getAsString();
        int status = goodJsonObject.get("status").getAsInt();

        GoodListDto itemEntity = new GoodListDto(id, name,salesPrice,preferentialPrice,productCategoryId,coverImage);
        itemEntity.setStatus(status);
        itemEntity.setSummary(summary);

        mGoodItemList.add(itemEntity);
        // As with news, the entry reaches mItemList only while tab 1 is selected.
        if (mTabIndex == 1){
            mItemList.add(itemEntity);
        }
    }

    /**
     * Closes the progress dialog, redraws every row and shows the empty tip when mItemList has no
     * entries.
     */
    private void updateList() {
        dismissProgressDialog();

        Log.d(TAG,"updateList");
        mGoodListDtoAdapter.notifyDataSetChanged();
        if (mItemList.size() == 0){
            mListTips.setVisibility(View.VISIBLE);
        }else {
            mListTips.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribed to store change events; the handler ignores them.
     */
    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.ShoppingCategoryStoreChangeEvent event){
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Passes this activity to registerEvent so its @Subscribe handler can receive events.
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The tabs must exist before the next line, which reads tabLayout.getTabAt(0).
        initTabLayout();

        // Calling the listener by hand loads the news tab. getListItemOfNews opens no dialog
        // itself, so the one opened next is closed by that fetch's updateList.
        mOnTabSelectedListener.onTabSelected(tabLayout.getTabAt(0));

        showProgressDialog(getString(R.string.act_text_common_tips),getString(R.string.act_text_common_loading_search),true);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {


    }

    @Override
    public void handleMessage(Message message) {
    }

    /**
     * Checks the user's access to an entry's category before opening its detail. A missing user,
     * or any error while reading the user info, leaves the id empty and shows prompt type 2.
     */
    private void handleNewsClick(GoodListDto entity){

        String userId = "";
        try {
            userId = ConfigManger.getUserInfo(WordPicListActivity.this).getUserId();
        }catch (Exception e){

        }

        if (userId.equals("")){

            showTips(2);

        }else{

            // Sends the user id and the entry's category id.
            String url="http://api.example/extension?query_type=7&userid="+userId+"&catid="+entity.getProductCategoryId();
            IotApi.get(url, new IotNetApiCallback(){

                @Override
                public void onSuccess(String response) {


                    JsonParser parser = new JsonParser();  //创建JSON解析器

                    JsonObject myJsonObject = parser.parse(response).getAsJsonObject();

                    int status = myJsonObject.get("status").getAsInt();

                    // Status 1 shows a prompt chosen by "type", and any type other than 2 or 1
                    // shows nothing. Status 2 opens the tide detail. Other statuses and failed
                    // requests do nothing.
                    if (status == 1){
                        if (myJsonObject.get("type").getAsInt() == 2){
                            showTips(2);
                        }else if (myJsonObject.get("type").getAsInt() == 1){
                            showTips(1);

                        }
                    }else if(status == 2){

                        TideDetailActivity.start(WordPicListActivity.this,entity.getId());
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            });
        }
    }

    /**
     * Shows an alert with one of two messages: type 2 selects the first and any other type the
     * second. The single button has an empty handler, so tapping it only closes the dialog.
     */
    public void showTips (int type){

        Context UI = getContext();

        AlertDialog.Builder isExit = new AlertDialog.Builder(UI);

        if (type == 2){
            isExit.setMessage("您还未开通 鞋包趋势 权限，请进入该专题开通试用或者付费后使用");
        }else {
            isExit.setMessage("您还未开通 服装趋势 权限，请进入该专题开通试用或者付费后使用");
        }

        // 添加选择按钮并注册监听
        isExit.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // 显示对话框
        isExit.show();
    }
}
