/*
 * Lists the UserProjectRole entries passed in its Intent in a vertical RecyclerView. Tapping one
 * opens PersonLocusActivity for that role and closes this screen. launchMe packs the list under
 * the "roleList" extra, which onCreate reads back before building the adapter.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.watch.activity.PersonLocusActivity;
import com.zj.fennetor.modules.watch.adapter.MarkerClickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignPicker extends Activity implements View.OnClickListener ,MarkerClickAdapter.OnRecyclerViewListener{
    private List<UserProjectRole> roleList=new ArrayList<>() ;
    private RecyclerView mark_click_list ;
    private MarkerClickAdapter mAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_picker);
        // Replaces the empty default list; the cast expects the extra to come back as an
        // ArrayList, and a missing extra leaves null.
        this.roleList = (ArrayList<UserProjectRole>) getIntent().getSerializableExtra("roleList");
        mark_click_list =(RecyclerView) findViewById(R.id.mark_click_list) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mark_click_list.setLayoutManager(layoutManager);
        mAdapter = new MarkerClickAdapter(this,this.roleList);
        mark_click_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_sign_cancel:
                this.finish();
                break;
        }

    }

    /**
     * The cast needs roleList to be Serializable at runtime, or it throws ClassCastException.
     */
    public static void launchMe(Activity activity, List<UserProjectRole> roleList) {
        Intent intent = new Intent(activity, SignPicker.class);
        intent.putExtra("roleList", (Serializable) roleList);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes roleList, the same list given to the adapter.
        PersonLocusActivity.launchMe(SignPicker.this,this.roleList.get(position));
        SignPicker.this.finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }
}
