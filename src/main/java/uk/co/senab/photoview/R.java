package uk.co.senab.photoview;

public final class R {
    public static final class string {
        public static final int hello_world = 2131296555;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230752;
        public static final int activity_vertical_margin = 2131230814;
    }
}
