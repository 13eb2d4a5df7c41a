package q.rorbin.verticaltablayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int indicator_color = 2130968958;

        public static final int indicator_corners = 2130968959;

        public static final int indicator_gravity = 2130968960;

        public static final int indicator_width = 2130968961;

        public static final int tab_height = 2130969349;

        public static final int tab_margin = 2130969350;

        public static final int tab_mode = 2130969351;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 2131099696;

        public static final int colorPrimary = 2131099697;

        public static final int colorPrimaryDark = 2131099698;
    }

    public static final class drawable {
        private drawable() {}

        public static final int man_01_none = 2131230942;

        public static final int man_01_pressed = 2131230943;

        public static final int man_02_none = 2131230944;

        public static final int man_02_pressed = 2131230945;

        public static final int man_03_none = 2131230946;

        public static final int man_03_pressed = 2131230947;

        public static final int man_04_none = 2131230948;

        public static final int man_04_pressed = 2131230949;
    }

    public static final class id {
        private id() {}

        public static final int fill = 2131296546;

        public static final int fixed = 2131296552;

        public static final int left = 2131296769;

        public static final int right = 2131297017;

        public static final int scrollable = 2131297068;
    }

    public static final class layout {
        private layout() {}

        public static final int item_qtabview = 2131493064;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820576;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] VerticalTabLayout = {2130968958, 2130968959, 2130968960, 2130968961, 2130969349, 2130969350, 2130969351};

        public static final int VerticalTabLayout_indicator_color = 0;

        public static final int VerticalTabLayout_indicator_corners = 1;

        public static final int VerticalTabLayout_indicator_gravity = 2;

        public static final int VerticalTabLayout_indicator_width = 3;

        public static final int VerticalTabLayout_tab_height = 4;

        public static final int VerticalTabLayout_tab_margin = 5;

        public static final int VerticalTabLayout_tab_mode = 6;
    }
}
