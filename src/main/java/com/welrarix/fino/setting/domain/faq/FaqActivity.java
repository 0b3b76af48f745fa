/*
 * Shows the help screen: onCreate builds the topic list from FaqMenu, wraps it in a FaqAdapter and
 * attaches it to a vertical RecyclerView. The system back key and the toolbar navigation icon
 * share one path, onBackPressed. There the adapter reports whether the user is on the topic list,
 * where the activity finishes, or inside an answer, where it steps back one level.
 */
package com.welrarix.fino.setting.domain.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;

import java.util.HashMap;
import java.util.List;

public final class FaqActivity extends AppCompatActivity {
    private HashMap viewCache;
    private FaqAdapter adapter;

    @Override
    public void onBackPressed() {
        // adapter is null until onCreate has set it, and in that case back does nothing.
        if (this.adapter != null && this.adapter.isAtRoot()) {
            this.finish();
        } else if (this.adapter != null) {
            this.adapter.navigateBack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_faq);
        Toolbar toolbar = (Toolbar)this._$_findCachedViewById(ViewIds.toolbar);
        toolbar.setTitle(this.getResources().getString(R.string.title_fino_help));
        this.setSupportActionBar((Toolbar)this._$_findCachedViewById(ViewIds.toolbar));
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        ((Toolbar)this._$_findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FaqActivity.this.onBackPressed();
            }
        });
        // The application context is enough here because FaqMenu only reads string resources from
        // it.
        Context context = this.getApplicationContext();
        FaqMenu menuContent = new FaqMenu(context);
        List<FaqAdapter.FaqEntry> itemList = menuContent.getItems();
        this.adapter = new FaqAdapter(itemList);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Same lazy id-to-View cache as the other activities: the first call per id runs findViewById,
     * and later calls return the stored View.
     */
    public View _$_findCachedViewById(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
