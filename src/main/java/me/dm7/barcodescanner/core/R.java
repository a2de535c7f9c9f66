package me.dm7.barcodescanner.core;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int possible_result_points = 2131099868;
        public static final int viewfinder_border = 2131099907;
        public static final int viewfinder_laser = 2131099908;
        public static final int viewfinder_mask = 2131099909;
        public static final int viewfinder_mask2 = 2131099910;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_scanner_line2 = 2131230931;
    }

    public static final class id {
        private id() {
        }

        public static final int camera_preview = 2131296390;
        public static final int view_finder_view = 2131296848;
    }

    public static final class integer {
        private integer() {
        }

        public static final int viewfinder_border_length = 2131361814;
        public static final int viewfinder_border_length_1 = 2131361815;
        public static final int viewfinder_border_width = 2131361816;
        public static final int viewfinder_border_width_1 = 2131361817;
    }

    public static final class layout {
        private layout() {
        }

        public static final int merge_camera_preview_view_finder = 2131492995;
    }
}
