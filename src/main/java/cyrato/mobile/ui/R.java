package cyrato.mobile.ui;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int aliceblue=0x7f05009c;
        public static final int antiquewhite=0x7f050092;
        public static final int aqua=0x7f0500f2;
        public static final int aquamarine=0x7f0500d3;
        public static final int azure=0x7f05009a;
        public static final int beige=0x7f050097;
        public static final int bisque=0x7f05007d;
        public static final int black=0x7f050101;
        public static final int blanchedalmond=0x7f05007b;
        public static final int blue=0x7f0500fd;
        public static final int blueviolet=0x7f0500cb;
        public static final int brown=0x7f0500c0;
        public static final int burlywood=0x7f0500a4;
        public static final int cadetblue=0x7f0500e1;
        public static final int chartreuse=0x7f0500d4;
        public static final int chocolate=0x7f0500af;
        public static final int coral=0x7f050087;
        public static final int cornflowerblue=0x7f0500e0;
        public static final int cornsilk=0x7f050077;
        public static final int crimson=0x7f0500a7;
        public static final int cyan=0x7f0500f3;
        public static final int darkblue=0x7f0500ff;
        public static final int darkcyan=0x7f0500f9;
        public static final int darkgoldenrod=0x7f0500b7;
        public static final int darkgray=0x7f0500be;
        public static final int darkgreen=0x7f0500fc;
        public static final int darkgrey=0x7f0500bf;
        public static final int darkkhaki=0x7f0500b4;
        public static final int darkmagenta=0x7f0500c9;
        public static final int darkolivegreen=0x7f0500e2;
        public static final int darkorange=0x7f050086;
        public static final int darkorchid=0x7f0500c2;
        public static final int darkred=0x7f0500ca;
        public static final int darksalmon=0x7f0500a1;
        public static final int darkseagreen=0x7f0500c7;
        public static final int darkslateblue=0x7f0500e5;
        public static final int darkslategray=0x7f0500eb;
        public static final int darkslategrey=0x7f0500ec;
        public static final int darkturquoise=0x7f0500f7;
        public static final int darkviolet=0x7f0500c4;
        public static final int deeppink=0x7f05008b;
        public static final int deepskyblue=0x7f0500f8;
        public static final int dimgray=0x7f0500dd;
        public static final int dimgrey=0x7f0500de;
        public static final int dodgerblue=0x7f0500f0;
        public static final int firebrick=0x7f0500b8;
        public static final int floralwhite=0x7f050075;
        public static final int forestgreen=0x7f0500ee;
        public static final int fuchsia=0x7f05008c;
        public static final int gainsboro=0x7f0500a6;
        public static final int ghostwhite=0x7f050094;
        public static final int gold=0x7f050081;
        public static final int goldenrod=0x7f0500a9;
        public static final int gray=0x7f0500ce;
        public static final int green=0x7f0500fb;
        public static final int greenyellow=0x7f0500bc;
        public static final int grey=0x7f0500cf;
        public static final int honeydew=0x7f05009b;
        public static final int hotpink=0x7f050088;
        public static final int indianred=0x7f0500b1;
        public static final int indigo=0x7f0500e3;
        public static final int ivory=0x7f050071;
        public static final int khaki=0x7f05009d;
        public static final int lavender=0x7f0500a2;
        public static final int lavenderblush=0x7f050079;
        public static final int lawngreen=0x7f0500d5;
        public static final int lemonchiffon=0x7f050076;
        public static final int lightblue=0x7f0500bd;
        public static final int lightcoral=0x7f05009e;
        public static final int lightcyan=0x7f0500a3;
        public static final int lightgoldenrodyellow=0x7f050090;
        public static final int lightgray=0x7f0500ac;
        public static final int lightgreen=0x7f0500c6;
        public static final int lightgrey=0x7f0500ad;
        public static final int lightpink=0x7f050083;
        public static final int lightsalmon=0x7f050085;
        public static final int lightseagreen=0x7f0500ef;
        public static final int lightskyblue=0x7f0500cc;
        public static final int lightslategray=0x7f0500d7;
        public static final int lightslategrey=0x7f0500d8;
        public static final int lightsteelblue=0x7f0500ba;
        public static final int lightyellow=0x7f050072;
        public static final int lime=0x7f0500f5;
        public static final int limegreen=0x7f0500ea;
        public static final int linen=0x7f050091;
        public static final int magenta=0x7f05008d;
        public static final int maroon=0x7f0500d2;
        public static final int mediumaquamarine=0x7f0500df;
        public static final int mediumblue=0x7f0500fe;
        public static final int mediumorchid=0x7f0500b6;
        public static final int mediumpurple=0x7f0500c5;
        public static final int mediumseagreen=0x7f0500e9;
        public static final int mediumslateblue=0x7f0500d6;
        public static final int mediumspringgreen=0x7f0500f6;
        public static final int mediumturquoise=0x7f0500e4;
        public static final int mediumvioletred=0x7f0500b2;
        public static final int midnightblue=0x7f0500f1;
        public static final int mintcream=0x7f050095;
        public static final int mistyrose=0x7f05007c;
        public static final int moccasin=0x7f05007e;
        public static final int navajowhite=0x7f05007f;
        public static final int navy=0x7f050100;
        public static final int oldlace=0x7f05008f;
        public static final int olive=0x7f0500d0;
        public static final int olivedrab=0x7f0500db;
        public static final int orange=0x7f050084;
        public static final int orangered=0x7f05008a;
        public static final int orchid=0x7f0500aa;
        public static final int palegoldenrod=0x7f05009f;
        public static final int palegreen=0x7f0500c3;
        public static final int paleturquoise=0x7f0500bb;
        public static final int palevioletred=0x7f0500a8;
        public static final int papayawhip=0x7f05007a;
        public static final int peachpuff=0x7f050080;
        public static final int peru=0x7f0500b0;
        public static final int pink=0x7f050082;
        public static final int plum=0x7f0500a5;
        public static final int powderblue=0x7f0500b9;
        public static final int purple=0x7f0500d1;
        public static final int red=0x7f05008e;
        public static final int rosybrown=0x7f0500b5;
        public static final int royalblue=0x7f0500e7;
        public static final int saddlebrown=0x7f0500c8;
        public static final int salmon=0x7f050093;
        public static final int sandybrown=0x7f050099;
        public static final int seagreen=0x7f0500ed;
        public static final int seashell=0x7f050078;
        public static final int sienna=0x7f0500c1;
        public static final int silver=0x7f0500b3;
        public static final int skyblue=0x7f0500cd;
        public static final int slateblue=0x7f0500dc;
        public static final int slategray=0x7f0500d9;
        public static final int slategrey=0x7f0500da;
        public static final int snow=0x7f050074;
        public static final int springgreen=0x7f0500f4;
        public static final int steelblue=0x7f0500e6;
        public static final int tan=0x7f0500ae;
        public static final int teal=0x7f0500fa;
        public static final int thistle=0x7f0500ab;
        public static final int tomato=0x7f050089;
        public static final int turquoise=0x7f0500e8;
        public static final int violet=0x7f0500a0;
        public static final int wheat=0x7f050098;
        public static final int white=0x7f050070;
        public static final int whitesmoke=0x7f050096;
        public static final int yellow=0x7f050073;
    }
    public static final class drawable {
        public static final int btn_back=0x7f020000;
        public static final int btn_back_nor=0x7f020001;
        public static final int btn_back_pre=0x7f020002;
        public static final int cb_checked=0x7f020003;
        public static final int cb_drw=0x7f020004;
        public static final int cb_uncheck=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int list_item_first_normal=0x7f020007;
        public static final int list_item_last_normal=0x7f020008;
        public static final int list_item_middle_normal=0x7f020009;
        public static final int list_item_single_normal=0x7f02000a;
        public static final int sina_weibo=0x7f02000b;
        public static final int splash=0x7f02000c;
        public static final int tencent_weibo=0x7f02000d;
        public static final int title_shadow=0x7f02000e;
    }
    public static final class id {
        public static final int ctvSw=0x7f080002;
        public static final int ctvTc=0x7f080003;
        public static final int llBody=0x7f080001;
        public static final int llTitle=0x7f080000;
    }
    public static final class layout {
        public static final int page_auth=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int callback=0x7f060001;
        public static final int not_yet_authorized=0x7f060004;
        public static final int refreshImportantNewsURL=0x7f060002;
        public static final int sinaweibo=0x7f060005;
        public static final int sm_item_auth=0x7f060003;
        public static final int tencentweibo=0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
