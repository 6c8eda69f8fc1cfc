// Stand-in for the Carson_Ho SearchLayout library: a search bar inflated from
// R.layout.searchview_layout (search_back, et_search, search_pic, scrollview). The search key
// passes the typed text to ICallBack; the back button calls bCallBack.
package scut.carson_ho.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolin.hx.R;

/**
 * 搜索框
 */
public class SearchView extends LinearLayout {
    private EditText_Clear mEtSearch;
    private ICallBack mCallBack;
    private bCallBack mBackCallBack;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.searchview_layout, this);
        mEtSearch = (EditText_Clear) findViewById(R.id.et_search);

        // The keyboard's search action.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // A hardware enter key: searches on key down and swallows the key up, so that the
        // EditText does not act on it as well.
        mEtSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
        });

        findViewById(R.id.search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackCallBack != null) {
                    mBackCallBack.BackAciton();
                }
            }
        });
    }

    private void search() {
        if (mCallBack != null) {
            mCallBack.SearchAciton(mEtSearch.getText().toString());
        }
    }

    /**
     * 设置搜索回调
     */
    public void setOnClickSearch(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 设置返回回调
     */
    public void setOnClickBack(bCallBack callBack) {
        this.mBackCallBack = callBack;
    }
}
