package cyrarex.android;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}
        public static final int[] Drawing_Path_Padding = {
            0x7f040066, 0x7f040184, 0x7f0401e6, 0x7f0402be
        };
        public static final int Drawing_Path_Padding_bottom = 0;
        public static final int Drawing_Path_Padding_left = 1;
        public static final int Drawing_Path_Padding_right = 2;
        public static final int Drawing_Path_Padding_top = 3;
        public static final int[] Drawing_Path_Size = {
            0x7f04013b, 0x7f0402d1
        };
        public static final int Drawing_Path_Size_height = 0;
        public static final int Drawing_Path_Size_width = 1;
        public static final int[] Drawing_RectPath_Angle = {
            0x7f040112, 0x7f0401cc, 0x7f04026d
        };
        public static final int Drawing_RectPath_Angle_hemline = 0;
        public static final int Drawing_RectPath_Angle_position = 1;
        public static final int Drawing_RectPath_Angle_tall = 2;
        public static final int[] Drawing_RectPath_Corner = {
            0x7f0401d4, 0x7f0401d5, 0x7f0401d6, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f040253
        };
        public static final int Drawing_RectPath_Corner_radius = 10;
        public static final int Drawing_RectPath_Corner_radiusBottomLeftX = 0;
        public static final int Drawing_RectPath_Corner_radiusBottomLeftY = 1;
        public static final int Drawing_RectPath_Corner_radiusBottomRightX = 2;
        public static final int Drawing_RectPath_Corner_radiusBottomRightY = 3;
        public static final int Drawing_RectPath_Corner_radiusTopLeftX = 4;
        public static final int Drawing_RectPath_Corner_radiusTopLeftY = 5;
        public static final int Drawing_RectPath_Corner_radiusTopRightX = 6;
        public static final int Drawing_RectPath_Corner_radiusTopRightY = 7;
        public static final int Drawing_RectPath_Corner_radiusX = 8;
        public static final int Drawing_RectPath_Corner_radiusY = 9;
        public static final int[] Widget_CustomPathEdgeLayout = {
            0x7f0400d6
        };
        public static final int Widget_CustomPathEdgeLayout_edgePath = 0;
        public static final int[] Widget_ExtendedImageView = {
            0x7f0400bd, 0x7f0400be, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca
        };
        public static final int Widget_ExtendedImageView_defaultDrawable = 0;
        public static final int Widget_ExtendedImageView_defaultOnly = 1;
        public static final int Widget_ExtendedImageView_waitingDrawable = 2;
        public static final int Widget_ExtendedImageView_waitingDrawableBehavior = 3;
        public static final int Widget_ExtendedImageView_waitingDrawableDuration = 4;
        public static final int[] Widget_ExtendedLinearLayout_Layout = {
            0x7f04016a, 0x7f04017a
        };
        public static final int Widget_ExtendedLinearLayout_Layout_layout_drawOrder = 0;
        public static final int Widget_ExtendedLinearLayout_Layout_layout_measureOrder = 1;
        public static final int[] Widget_LayoutWrapperView = {
            0x7f0400a9
        };
        public static final int Widget_LayoutWrapperView_contentLayout = 0;
        public static final int[] Widget_ListViewWithLanes = {
            0x7f0400dc, 0x7f0400fc, 0x7f040110, 0x7f040137
        };
        public static final int Widget_ListViewWithLanes_emptyViewLayout = 0;
        public static final int Widget_ListViewWithLanes_flowDirection = 1;
        public static final int Widget_ListViewWithLanes_headerViewLayout = 2;
        public static final int Widget_ListViewWithLanes_lanesCount = 3;
        public static final int[] Widget_OverflowView = {
            0x7f04002c, 0x7f040069
        };
        public static final int Widget_OverflowView_anchorView = 0;
        public static final int Widget_OverflowView_boundaryView = 1;
        public static final int[] Widget_ShrinkingView = {
            0x7f040123, 0x7f0401b4, 0x7f0401b5, 0x7f040206, 0x7f040208, 0x7f040209
        };
        public static final int Widget_ShrinkingView_initialSize = 0;
        public static final int Widget_ShrinkingView_offsetToSizeRate = 1;
        public static final int Widget_ShrinkingView_orientation = 2;
        public static final int Widget_ShrinkingView_shrinkingDurationInMill = 3;
        public static final int Widget_ShrinkingView_sizeTriggerWorking = 4;
        public static final int Widget_ShrinkingView_sizeWhenWorking = 5;
    }

    public static final class style {
        private style() {}
        public static final int Widget_Defaults_ListViewWithLanes = 0x7f1101a0;
        public static final int Widget_Defaults_ShrinkingView = 0x7f1101a1;
    }

    public static final class id {
        private id() {}
        public static final int bottom = 0x7f0900c5;
        public static final int horizontal = 0x7f0903fa;
        public static final int left = 0x7f0904d7;
        public static final int leftToRight = 0x7f0904d8;
        public static final int none = 0x7f0905f9;
        public static final int right = 0x7f09075f;
        public static final int top = 0x7f0909a4;
        public static final int topToBottom = 0x7f0909a6;
        public static final int vertical = 0x7f090b7e;
    }

    public static final class attr {
        private attr() {}
        public static final int anchorView = 0x7f04002c;
        public static final int bottom = 0x7f040066;
        public static final int boundaryView = 0x7f040069;
        public static final int contentLayout = 0x7f0400a9;
        public static final int defaultDrawable = 0x7f0400bd;
        public static final int defaultOnly = 0x7f0400be;
        public static final int edgePath = 0x7f0400d6;
        public static final int emptyViewLayout = 0x7f0400dc;
        public static final int flowDirection = 0x7f0400fc;
        public static final int headerViewLayout = 0x7f040110;
        public static final int hemline = 0x7f040112;
        public static final int initialSize = 0x7f040123;
        public static final int lanesCount = 0x7f040137;
        public static final int layout_drawOrder = 0x7f04016a;
        public static final int layout_measureOrder = 0x7f04017a;
        public static final int left = 0x7f040184;
        public static final int offsetToSizeRate = 0x7f0401b4;
        public static final int orientation = 0x7f0401b5;
        public static final int position = 0x7f0401cc;
        public static final int radius = 0x7f040253;
        public static final int radiusBottomLeftX = 0x7f0401d4;
        public static final int radiusBottomLeftY = 0x7f0401d5;
        public static final int radiusBottomRightX = 0x7f0401d6;
        public static final int radiusBottomRightY = 0x7f0401d7;
        public static final int radiusTopLeftX = 0x7f0401d8;
        public static final int radiusTopLeftY = 0x7f0401d9;
        public static final int radiusTopRightX = 0x7f0401da;
        public static final int radiusTopRightY = 0x7f0401db;
        public static final int radiusX = 0x7f0401dc;
        public static final int radiusY = 0x7f0401dd;
        public static final int right = 0x7f0401e6;
        public static final int shrinkingDurationInMill = 0x7f040206;
        public static final int sizeTriggerWorking = 0x7f040208;
        public static final int sizeWhenWorking = 0x7f040209;
        public static final int tall = 0x7f04026d;
        public static final int top = 0x7f0402be;
        public static final int waitingDrawable = 0x7f0402c8;
        public static final int waitingDrawableBehavior = 0x7f0402c9;
        public static final int waitingDrawableDuration = 0x7f0402ca;
        public static final int width = 0x7f0402d1;
    }
}
