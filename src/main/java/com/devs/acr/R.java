package com.devs.acr;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_warning_black_36dp = 2131230841;
        public static final int ic_warning_black_48dp = 2131230842;
    }

    public static final class id {
        public static final int ll_layout = 2131296411;
        public static final int tv_message = 2131296552;
        public static final int tv_title = 2131296557;
        public static final int tv_cancel = 2131296548;
        public static final int tv_report = 2131296554;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_erroe_reporter = 2131492899;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689511;
    }
}
