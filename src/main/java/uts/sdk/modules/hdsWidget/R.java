package uts.sdk.modules.hdsWidget;

public final class R {

    private R() {}

    public static final class layout {
        public static int hds_widget_next = 0x7f0b0048;
        public static int hds_widget_year = 0x7f0b0049;
        public static int hds_widget_day = 0x7f0b0046;
        public static int hds_widget_list = 0x7f0b0047;
        private layout() {}
    }

    public static final class id {
        public static int hds_root = 0x7f080116;
        public static int hds_core = 0x7f0800fc;
        public static int hds_core_l1 = 0x7f0800fd;
        public static int hds_core_l2 = 0x7f0800fe;
        public static int hds_core_pct = 0x7f0800ff;
        public static int hds_core_rem = 0x7f080100;
        public static int hds_core_unit = 0x7f080101;
        public static int hds_brand = 0x7f0800f7;
        public static int hds_t_1 = 0x7f08011c;
        public static int hds_t_2 = 0x7f08011d;
        public static int hds_t_3 = 0x7f08011e;
        public static int hds_t_4 = 0x7f08011f;
        public static int hds_next_core = 0x7f080110;
        public static int hds_next_core_l2 = 0x7f080111;
        public static int hds_next_core_pct = 0x7f080112;
        public static int hds_nrow = 0x7f080113;
        public static int hds_nrow_dot = 0x7f080114;
        public static int hds_nrow_t = 0x7f080115;
        public static int hds_big_box = 0x7f0800f4;
        public static int hds_big_num = 0x7f0800f5;
        public static int hds_big_unit = 0x7f0800f6;
        public static int hds_label = 0x7f08010f;
        public static int hds_divider = 0x7f080107;
        public static int hds_rows = 0x7f08011b;
        public static int hds_row_1 = 0x7f080117;
        public static int hds_row_2 = 0x7f080118;
        public static int hds_row_3 = 0x7f080119;
        public static int hds_row_4 = 0x7f08011a;
        public static int hds_dot_1 = 0x7f080108;
        public static int hds_dot_2 = 0x7f080109;
        public static int hds_dot_3 = 0x7f08010a;
        public static int hds_dot_4 = 0x7f08010b;
        public static int hds_d_1 = 0x7f080103;
        public static int hds_d_2 = 0x7f080104;
        public static int hds_d_3 = 0x7f080105;
        public static int hds_d_4 = 0x7f080106;
        public static int hds_cd_1 = 0x7f0800f8;
        public static int hds_cd_2 = 0x7f0800f9;
        public static int hds_cd_3 = 0x7f0800fa;
        public static int hds_cd_4 = 0x7f0800fb;
        public static int hds_grid_brand = 0x7f08010c;
        public static int hds_grid_caption = 0x7f08010e;
        public static int hds_grid_canvas = 0x7f08010d;
        public static int hds_count = 0x7f080102;
        private id() {}
    }

    public static final class drawable {
        public static int hds_widget_bg = 0x7f0700b7;
        public static int hds_dot_fixed = 0x7f0700b5;
        public static int hds_dot_soft = 0x7f0700b6;
        public static int hds_widget_preview_day_img = 0x7f0700b8;
        public static int hds_widget_preview_list_img = 0x7f0700b9;
        public static int hds_widget_preview_next_img = 0x7f0700ba;
        public static int hds_widget_preview_year_img = 0x7f0700bb;
        private drawable() {}
    }

    public static final class color {
        public static int hds_bg = 0x7f05003b;
        public static int hds_ink = 0x7f05003f;
        public static int hds_ink2 = 0x7f050040;
        public static int hds_ink3 = 0x7f050041;
        public static int hds_line = 0x7f050042;
        public static int hds_line_soft = 0x7f050043;
        public static int hds_gold = 0x7f05003e;
        public static int hds_dot_soft = 0x7f05003d;
        public static int hds_dot_fixed = 0x7f05003c;
        private color() {}
    }

    public static final class dimen {
        public static int hds_widget_pad = 0x7f060063;
        public static int hds_widget_head_h = 0x7f060062;
        public static int hds_widget_radius = 0x7f060064;
        private dimen() {}
    }

    public static final class xml {
        public static int hds_widget_next_info = 0x7f120004;
        public static int hds_widget_year_info = 0x7f120005;
        public static int hds_widget_day_info = 0x7f120002;
        public static int hds_widget_list_info = 0x7f120003;
        private xml() {}
    }

    public static final class string {
        public static int hds_widget_desc_next = 0x7f0f0190;
        public static int hds_widget_desc_year = 0x7f0f0191;
        public static int hds_widget_desc_day = 0x7f0f018e;
        public static int hds_widget_desc_list = 0x7f0f018f;
        public static int hds_widget_day_desc = 0x7f0f018d;
        public static int hds_widget_year_desc = 0x7f0f0192;
        private string() {}
    }

}
