/*
 * Shows a titled group of up to four single-choice options, each a row holding a check box, filled
 * from an EvaluationScore's name-to-score map. setData stores the data, then rebuilds the labels
 * and the parallel mScores list in the map's iteration order and hides unused rows. A click on a
 * row checks its box, unchecks the others and reports the row's index and matching score to the
 * registered onCheckedChangeListener.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.EvaluationScore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvaluationGroup extends LinearLayout implements View.OnClickListener {

    private LinearLayout mBtnA;
    private LinearLayout mBtnB;
    private LinearLayout mBtnC;
    private LinearLayout mBtnD;
    private TextView mTvA;
    private TextView mTvB;
    private TextView mTvC;
    private TextView mTvD;
    private TextView mTvTitle;
    private RelativeLayout mRlBtns;
    /**
     * Index of the last clicked row, or -1 before any click; it is not reset when new data is set.
     */
    private int checkedPosition = -1;
    /**
     * Keyed 0 to 3, like mBtns, so rows can be addressed by the loop counter in notifyDataSet.
     */
    private SparseArray<TextView> mTextViews;
    private SparseArray<LinearLayout> mBtns;
    private EvaluationScore mEvaluationScore;
    /**
     * Scores in the same order as the visible rows, so a row index doubles as an index here.
     */
    private List<Integer> mScores = new ArrayList<>();
    private onCheckedChangeListener onCheckedChangeListener;

    public EvaluationGroup(Context context) {
        this(context, null);
    }

    public EvaluationGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluationGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.evaluation_group, this, true);
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTextViews = new SparseArray<>();
        mBtns = new SparseArray<>();
        mBtnA = (LinearLayout) findViewById(R.id.btn_a);
        mBtns.put(0, mBtnA);
        mBtnB = (LinearLayout) findViewById(R.id.btn_b);
        mBtns.put(1, mBtnB);
        mBtnC = (LinearLayout) findViewById(R.id.btn_c);
        mBtns.put(2, mBtnC);
        mBtnD = (LinearLayout) findViewById(R.id.btn_d);
        mBtns.put(3, mBtnD);
        mTvA = (TextView) findViewById(R.id.tv_a);
        mTextViews.put(0, mTvA);
        mTvB = (TextView) findViewById(R.id.tv_b);
        mTextViews.put(1, mTvB);
        mTvC = (TextView) findViewById(R.id.tv_c);
        mTextViews.put(2, mTvC);
        mTvD = (TextView) findViewById(R.id.tv_d);
        mTextViews.put(3, mTvD);
        mBtnA.setOnClickListener(this);
        mBtnB.setOnClickListener(this);
        mBtnC.setOnClickListener(this);
        mBtnD.setOnClickListener(this);
        mRlBtns = (RelativeLayout) findViewById(R.id.rl_btns);
    }

    public void setData(EvaluationScore data) {
        if (data == null) {
            return;
        }
        this.mEvaluationScore = data;
        notifyDataSet();
    }

    private void notifyDataSet() {
        // Null data or a null map returns early and keeps the previous contents on screen.
        if (mEvaluationScore == null ||
                mEvaluationScore.getNameWithScores() == null) {
            return;
        }
        mTvTitle.setText(mEvaluationScore.getTitle());
        mScores.clear();
        int i = 0;
        Set<Map.Entry<String, Integer>> entries = mEvaluationScore.getNameWithScores().entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            String name = entry.getKey();
            Integer score = entry.getValue();
            // Rows are filled from index 0 in map iteration order; each is made visible again in
            // case an earlier call hid it.
            mBtns.get(i).setVisibility(View.VISIBLE);
            mTextViews.get(i).setText(String.format("%s （%d分）", name, score));
            mScores.add(score);
            i++;
        }
        // Hides every row from index i through 3, e.g. two entries leave i = 2 and hide rows 2 and
        // 3.
        for (int j = 3; j> i -1; j--) {
            mBtns.get(j).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Children of mRlBtns from index 1 on are treated as the option rows, so child i is option
        // i - 1 with score mScores.get(i - 1); the clicked row is found by comparing view ids.
        for (int i = 1; i < mRlBtns.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) mRlBtns.getChildAt(i);
            CheckBox check = (CheckBox) child.getChildAt(0);
            if (v.getId() == mRlBtns.getChildAt(i).getId()) {
                check.setChecked(true);
                checkedPosition = i - 1;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChange(checkedPosition, this, mScores.get(checkedPosition));
                }
            } else {
                check.setChecked(false);
            }
        }
    }

    public void setOnCheckedChangeListener(onCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface onCheckedChangeListener {
        public void onCheckedChange(int position, View v, int score);
    }
}
