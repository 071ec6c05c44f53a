package com.renvenix.socket;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131232501;

        private drawable() {
        }
    }

    public static final class id {
        public static final int caruser = 2131297077;
        public static final int heart = 2131298146;
        public static final int master = 2131299618;
        public static final int send = 2131300628;
        public static final int start = 2131300796;
        public static final int stop = 2131300821;
        public static final int tv_delay = 2131301420;
        public static final int tv_recived = 2131301966;
        public static final int tv_send = 2131302088;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_socket_main = 2131493011;
        public static final int main = 2131494117;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131821956;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886102;
        public static final int AppTheme = 2131886103;

        private style() {
        }
    }
}
