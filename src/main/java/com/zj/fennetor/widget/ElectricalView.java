/*
 * Diagram of one incoming electric line and its outgoing lines. It inflates a fixed layout with
 * three ElectricalProgress segments, three status points and a name, and then buildView gives all
 * of them the incoming line's status. A row is inflated for each outgoing line into ll_container,
 * with a progress bar, point and name, and spacers placed between rows. Status values are shared
 * with the ElectricalProgress modes: 0 gray, 1 green, anything else red.
 */
package com.zj.fennetor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceElectricLine;

import java.util.List;

public class ElectricalView extends RelativeLayout{
    ElectricalProgress left_progress, income_line_progress, right_progress;
    View point_left, point_center, point_right ;
    LinearLayout ll_container;
    TextView name ;
    Context mContext ;

    public ElectricalView(Context context) {
        this(context, null);
    }

    public ElectricalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public ElectricalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.electrical_view, this);
        point_center = findViewById(R.id.point_center);
        point_left = findViewById(R.id.point_left);
        point_right = findViewById(R.id.point_right);
        ll_container = findViewById(R.id.ll_container);
        name = findViewById(R.id.tv_name);
        income_line_progress = findViewById(R.id.income_line_progress);
        left_progress = findViewById(R.id.left_progress);
        right_progress = findViewById(R.id.right_progress);

        mContext = context;
    }

    /**
     * Requires a non-empty outgoing list. With null or empty, the method returns before touching
     * anything, so even the incoming line keeps its previous state.
     */
    public void buildView(DeviceElectricLine deviceElectricLine, List<DeviceElectricLine> outlineElectricLines){
        if (outlineElectricLines == null || outlineElectricLines.size() == 0){
            return;
        }
        // The three fixed segments and the three points all show the incoming line's status.
        income_line_progress.setMode(deviceElectricLine.getLineStatus());
        left_progress.setMode(deviceElectricLine.getLineStatus());
        // Any status except power-off reverses the left segment, so its stripes move the other
        // way. Calling setReverse also starts its animator.
        if (deviceElectricLine.getLineStatus() != ElectricalProgress.MODE_POWER_OFF){
            left_progress.setReverse(true);
        }
        right_progress.setMode(deviceElectricLine.getLineStatus());

        setPointColor(point_center, deviceElectricLine.getLineStatus());
        setPointColor(point_right, deviceElectricLine.getLineStatus());
        setPointColor(point_left, deviceElectricLine.getLineStatus());

        name.setText(deviceElectricLine.getLineName());
        addOutlineProgress(outlineElectricLines);
    }

    /**
     * 出线集合必须大于2
     */
    public void addOutlineProgress(List<DeviceElectricLine> outlineElectricLines){
        if (ll_container.getChildCount() > 0){
            ll_container.removeAllViews();
        }
        // With one or two lines the container is left empty after clearing.
        if (outlineElectricLines.size() <= 2){
            return;
        }
        for (int i = 0; i < outlineElectricLines.size(); i ++){
            View view = View.inflate(mContext, R.layout.electrical_progress_with_point, null);
            TextView name = view.findViewById(R.id.name);
            name.setText(outlineElectricLines.get(i).getLineName());
            ElectricalProgress progress = view.findViewById(R.id.progress);
            progress.setMode(outlineElectricLines.get(i).getLineStatus());
            setPointColor(view.findViewById(R.id.point), outlineElectricLines.get(i).getLineStatus());
            ll_container.addView(view);
            // Between rows, a zero-width spacer with weight 1 is added, so rows spread evenly. For
            // example, 3 lines give row, spacer, row, spacer, row, which is 5 children.
            if (i != outlineElectricLines.size() - 1){
                View viewLine = new View(mContext);
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
                ll_container.addView(viewLine);
            }
        }
    }

    /**
     * 0 maps to gray and 1 to green; every other status, including the error mode 2 and any
     * unknown value, maps to red.
     */
    private void setPointColor(View view, int status){
        if (status == 0){
            view.setBackground(mContext.getDrawable(R.drawable.shape_oval_color_a0a0a0));
        } else if (status == 1){
            view.setBackground(mContext.getDrawable(R.drawable.shape_oval_color_49ca5e));
        } else {
            view.setBackground(mContext.getDrawable(R.drawable.shape_oval_color_ca4646));
        }
    }

}
