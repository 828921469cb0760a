/*
 * Holds the fixed option sets for property listings (district, listing method, house type, layout,
 * orientation, decoration, facilities, appliances, surroundings, build year) and for the loan
 * calculator. Each set is an enum that pairs a display label with an integer code. Every enum
 * follows one pattern: a private constructor stores the label and code, and a static getName scans
 * values() to turn a code into a label. Where present, getIndexValue scans the other way, and
 * toList returns the labels in declaration order for pickers. In many enums declaration order and
 * code differ, so a picker position must be turned into a code through its label, never used as
 * the code itself.
 */
package house.bandao.cn.serverModel;

import java.util.List;

/**
 * 服务器端的枚举属性
 */
public class ServerEnum {

    /**
     * Shared label for an "any value" choice; toListForShowWithNolimited puts it in front of the
     * house-type labels, and it is the same text as the label of QV_YU.BU_XIAN.
     */
    public static final String BU_XIAN = "不限";

    //旧房
    //区域
    public enum OLD_HOUSE_QV_YU {
        /**
         * Codes run 1 to 11 in declaration order, so toList position p holds the label for code p
         * + 1; e.g. position 0 is 市南区 with code 1.
         */
        SHI_NAN("市南区", 1),
        SHI_BEI("市北区", 2),
        LI_CANG("李沧区", 3),
        LAO_SHAN("崂山区", 4),
        CHENG_YANG("城阳区", 5),
        HUANG_DAO("黄岛区", 6),
        PING_DU("平度市", 7),
        JIAO_ZHOU("胶州市", 8),
        JI_MO("即墨市", 9),
        LAI_XI("莱西市", 10),
        QI_TA("其他", 11);

        /**
         * Display label; getIndexValue compares it with equals, so a lookup matches only the exact
         * same characters.
         */
        private String name;

        /**
         * Numeric code returned by getIndex and searched by getName(int); each value appears once
         * in this enum.
         */
        private int index;

        private OLD_HOUSE_QV_YU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Linear scan over values(); returns null for any code without a constant, such as 0 or
         * 12, so callers must handle null before using the label.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_QV_YU c : OLD_HOUSE_QV_YU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Reverse of getName: returns the code of the first constant whose label equals the
         * argument. A null or unknown label never matches, because equals on a non-null label
         * returns false, and the method then returns 0, which no constant here uses.
         */
        public static int getIndexValue(String name) {
            for (OLD_HOUSE_QV_YU c : OLD_HOUSE_QV_YU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        /**
         * Builds one slot per constant in declaration order; here position equals code minus one.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_QV_YU.values().length];
            int i = 0;
            for (OLD_HOUSE_QV_YU c : OLD_HOUSE_QV_YU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //区域（含不限）
    public enum QV_YU {
        /**
         * Same districts and codes as OLD_HOUSE_QV_YU plus 不限 at code 0, so here a toList position
         * equals the code; e.g. position 3 is 李沧区 with code 3.
         */
        BU_XIAN("不限", 0),
        SHI_NAN("市南区", 1),
        SHI_BEI("市北区", 2),
        LI_CANG("李沧区", 3),
        LAO_SHAN("崂山区", 4),
        CHENG_YANG("城阳区", 5),
        HUANG_DAO("黄岛区", 6),
        PING_DU("平度市", 7),
        JIAO_ZHOU("胶州市", 8),
        JI_MO("即墨市", 9),
        LAI_XI("莱西市", 10),
        QI_TA("其他", 11);

        private String name;

        private int index;

        private QV_YU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Code 0 yields 不限 here, while OLD_HOUSE_QV_YU.getName returns null for 0.
         */
        public static String getName(int index) {
            for (QV_YU c : QV_YU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Returns 0 when nothing matches, which is also the code of 不限, so an unrecognised label
         * and an explicit 不限 both come back as 0.
         */
        public static int getIndexValue(String name) {
            for (QV_YU c : QV_YU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * With 不限 declared first, the array has 12 entries and entry i holds the label for code i.
         */
        public static String[] toList() {
            String[] namelists = new String[QV_YU.values().length];
            int i = 0;
            for (QV_YU c : QV_YU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //方式
    public enum OLD_HOUSE_METHOD_MENU {
        /**
         * Codes are not in declaration order: 出租 is declared first with code 2 and 出售 second with
         * code 1, and 求购, 求租 and 合租 use 11 to 13. Only getName maps codes to labels; this enum has
         * no reverse lookup and no toList.
         */
        CHU_ZU("出租", 2),
        CHU_SHOU("出售", 1),
        QIU_GOU("求购", 11),
        QIU_ZU("求租", 12),
        HE_ZU("合租", 13);

        private String name;

        private int index;

        private OLD_HOUSE_METHOD_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for any code outside 1, 2, 11, 12 and 13.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_METHOD_MENU c : OLD_HOUSE_METHOD_MENU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Prints code, underscore, label; e.g. CHU_ZU prints "2_出租". The labels contain no
         * underscore, so the text before the first underscore is always the code.
         */
        @Override
        public String toString() {
            return index + "_" + name;
        }
    }

    //房屋类型
    public enum OLD_HOUSE_LEI_XING_MENU {
        /**
         * Codes 1 to 20 follow declaration order and 其他 jumps to 99, so code 99 sits at toList
         * position 20.
         */
        ZHU_ZHAI("住宅", 1),
        GONG_YU("公寓", 2),
        BIE_SHU("别墅", 3),
        GAO_CENG("高层", 4),
        PING_FANG("平房", 5),
        LAO_SHI_FANG("老式房", 6),
        TUAN_JIE_HU("团结户", 7),
        GE_LOU("阁楼", 8),
        DI_XIA_SHI("地下室", 9),
        XIE_ZI_LOU("写字楼", 10),
        SHANG_ZHU_FANG("商住房", 11),
        MEN_TOU_FANG("门头房", 12),
        WANG_DIAN("网点", 13),
        CHANG_FANG("厂房", 14),
        DUO_CENG_ZHU_ZHAI("多层住宅", 15),
        XIAO_GAO_CENG("小高层", 16),
        FU_SHI("复式", 17),
        YAO_CENG("跃层", 18),
        GONG_YE_YONG_DI("工业用土地", 19),
        KU_FANG("库房", 20),
        QI_TA("其他", 99);

        private String name;

        private int index;

        private OLD_HOUSE_LEI_XING_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for any code not declared, e.g. 21 through 98.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_LEI_XING_MENU c : OLD_HOUSE_LEI_XING_MENU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Returns 0 on no match; 0 is not a code in this enum.
         */
        public static int getIndexValue(String name) {
            for (OLD_HOUSE_LEI_XING_MENU c : OLD_HOUSE_LEI_XING_MENU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * Gives strings such as "1_住宅" or "99_其他".
         */
        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * Returns the 21 labels in declaration order; position p maps to code p + 1 except for the
         * last entry, whose code is 99.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_LEI_XING_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_LEI_XING_MENU c : OLD_HOUSE_LEI_XING_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        /**
         * Returns the same contents and order as toList, built by its own loop.
         */
        public static String[] toListForShow() {
            String[] namelists = new String[OLD_HOUSE_LEI_XING_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_LEI_XING_MENU c : OLD_HOUSE_LEI_XING_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        /**
         * Prepends BU_XIAN, so the array is one longer than values() and entry i (for i ≥ 1) holds
         * the label of values()[i - 1]. For example it has 22 entries, entry 1 is 住宅 and entry 21
         * is 其他 with code 99.
         */
        public static String[] toListForShowWithNolimited() {
            String[] namelists = new String[OLD_HOUSE_LEI_XING_MENU.values().length + 1];
            // Slot 0 holds the any-value label, which is why the loop below starts filling at 1.
            namelists[0] = BU_XIAN;
            int i = 1;
            for (OLD_HOUSE_LEI_XING_MENU c : OLD_HOUSE_LEI_XING_MENU.values()) {
                namelists[i] = c.name;
                i = i + 1;
            }
            return namelists;
        }
    }

    //户型
    public enum OLD_HOUSE_HU_XING_MENU {
        /**
         * Declaration order groups layouts by room count, so codes are out of order: 一室两厅一卫 (18)
         * follows code 2 and 两室一厅两卫 (17) follows code 4. A toList position cannot be used as a
         * code; e.g. position 2 is code 18. Layouts beyond the listed ones use 31 (超过四室) and 99
         * (其他户型).
         */
        YI_SHI("一室", 1),
        YI_SHI_YI_TING("一室一厅", 2),
        YI_SHI_LIANG_TING_YI_WEI("一室两厅一卫", 18),
        LIANG_SHI("两室", 3),
        LIANG_SHI_YI_TING("两室一厅", 4),
        LIANG_SHI_YI_TING_LIANG_WEI("两室一厅两卫", 17),
        LIANG_SHI_LIANG_TING("两室两厅", 5),
        LIANG_SHI_LIANG_TING_SHUANG_WEI("两室两厅双卫", 6),
        SAN_SHI("三室", 7),
        SAN_SHI_YI_TING("三室一厅", 8),
        SAN_SHI_YI_TING_SHUANG_WEI("三室一厅双卫", 9),
        SAN_SHI_LIANG_TING("三室两厅", 10),
        SAN_SHI_LIANG_TING_SHUANG_WEI("三室两厅双卫", 11),
        SI_SHI("四室", 12),
        SI_SHI_YI_TING("四室一厅", 13),
        SI_SHI_YI_TING_SHUANG_WEI("四室一厅双卫", 14),
        SI_SHI_LIANG_TING("四室两厅", 15),
        SI_SHI_LIANG_TING_SHUANG_WEI("四室两厅双卫", 16),
        CHAO_GUO_SI_SHI("超过四室", 31),
        QI_TA_HU_XING("其他户型", 99);

        private String name;

        private int index;

        private OLD_HOUSE_HU_XING_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Linear scan by code; returns null when no constant carries it.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_HU_XING_MENU c : OLD_HOUSE_HU_XING_MENU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Returns the code of the first constant in declaration order whose label equals the
         * argument, or 0 if none does.
         */
        public static int getIndexValue(String name) {
            for (OLD_HOUSE_HU_XING_MENU c : OLD_HOUSE_HU_XING_MENU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Gives e.g. "18_一室两厅一卫".
            return index + "_" + name;
        }

        /**
         * Returns the 20 labels in declaration order, not sorted by code.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_HU_XING_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_HU_XING_MENU c : OLD_HOUSE_HU_XING_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //朝向
    public enum OLD_HOUSE_CHAO_XIANG_MENU {
        /**
         * Codes 1 to 19 follow declaration order and 其他 is 99. Labels with + combine two faces,
         * e.g. 南+北 has code 3.
         */
        NAN_XIANG("南向", 1),
        QUAN_NAN("全南", 2),
        NAN_BEI("南+北", 3),
        NAN_DONG("南+东", 4),
        NAN_XI("南+西", 5),
        DONG_NAN_XIANG("东南向", 6),
        XI_NAN_XIANG("西南向", 7),
        DONG_XIANG("东向", 8),
        DONG_BEI("东+北", 9),
        DONG_XI("东+西", 10),
        XI_XIANG("西向", 11),
        XI_BEI("西+北", 12),
        BEI_XIANG("北向", 13),
        DONG_BEI_XIANG("东北向", 14),
        XI_BEI_XIANG("西北向", 15),
        DONG_NAN_XI_BEI("东南西北", 16),
        DONG_NAN_DONG_BEI("东南东北", 17),
        XI_NAN_DONG_BEI("西南东北", 18),
        XI_NAN_XI_BEI("西南西北", 19),
        QI_TA("其他", 99);

        private String name;

        private int index;

        private OLD_HOUSE_CHAO_XIANG_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for undeclared codes such as 20 to 98.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_CHAO_XIANG_MENU c : OLD_HOUSE_CHAO_XIANG_MENU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Returns 0 when no label matches; 0 is not a code here.
         */
        public static int getIndexValue(String name) {
            for (OLD_HOUSE_CHAO_XIANG_MENU c : OLD_HOUSE_CHAO_XIANG_MENU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * Labels in declaration order; position p maps to code p + 1 for all but the last entry,
         * whose code is 99.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_CHAO_XIANG_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_CHAO_XIANG_MENU c : OLD_HOUSE_CHAO_XIANG_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //装修
    public enum OLD_HOUSE_ZHUANG_XIU_MENU {
        /**
         * Declared out of code order (精致装修 3, 简单装修 2, 毛坯 1, then 4 and 5), so toList position 0 is
         * code 3 and position 2 is code 1; convert positions through getIndexValue.
         */
        JING_ZHI_ZHUANG_XIU("精致装修", 3),
        JIAN_DAN_ZHUANG_XIU("简单装修", 2),
        MAO_PI("毛坯", 1),
        HAO_HUA_ZHUANG_XIU("豪华装修", 4),
        GONG_GONG_BU_FEN_JING_ZHUANG("公共部分精装", 5);

        private String name;

        private int index;

        private OLD_HOUSE_ZHUANG_XIU_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for codes outside 1 to 5.
         */
        public static String getName(int index) {
            for (OLD_HOUSE_ZHUANG_XIU_MENU c : OLD_HOUSE_ZHUANG_XIU_MENU.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        /**
         * Returns 0 on no match; 0 is not a code here.
         */
        public static int getIndexValue(String name) {
            for (OLD_HOUSE_ZHUANG_XIU_MENU c : OLD_HOUSE_ZHUANG_XIU_MENU.values()) {
                if (c.getName().equals(name)) {
                    return c.index;
                }
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * Labels in declaration order, so the first entry is 精致装修 even though its code is 3.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_ZHUANG_XIU_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_ZHUANG_XIU_MENU c : OLD_HOUSE_ZHUANG_XIU_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //配套设施
    public enum OLD_HOUSE_PEI_TAO_SHE_SHI_MENU {
        /**
         * Every code is a distinct power of two from 1 up to 262144, with each power used once.
         * Any sum of distinct codes therefore names exactly one set of facilities; e.g. 暖气 + 燃气 +
         * 物业管理 = 1 + 2 + 4 = 7.
         */
        NUAN_QI("暖气", 1),
        RAN_QI("燃气", 2),
        YOU_XIAN_DIAN_SHI("有线电视", 16),
        DIAN_HUA("电话", 32),
        KUAN_DAI_WANG("宽带网", 256),
        ZHUANG_XIU("装修", 8),
        JIA_JU("家具", 64),
        JIA_DIAN("家电", 128),
        DU_LI_CHU_FANG("独立厨房", 65536),
        DU_LI_CE_SUO("独立厕所", 131072),
        FANG_DAO_MEN("防盗门", 2048),
        DUI_JIANG_MEN("对讲门", 1024),
        WU_YE_GUAN_LI("物业管理", 4),
        CHE_KU("车库", 512),
        DU_LI_DIAN_BIAO("独立电表", 4096),
        DU_LI_SHUI_BIAO("独立水表", 8192),
        JING_ZHUANG("精装", 16384),
        SU_GANG_MEN_CHUANG("塑钢门窗", 32768),
        DAI_GE_LOU("带阁楼", 262144);

        private String name;

        private int index;

        private OLD_HOUSE_PEI_TAO_SHE_SHI_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Compares each array element with single codes only, appending the label and a "、"
         * separator. An element holding a sum such as 3 matches nothing and is skipped. The result
         * keeps input order and repeats duplicates. It ends with a trailing "、" when anything
         * matched and is "" when nothing did; a null array throws NullPointerException. Example:
         * {1, 4} gives "暖气、物业管理、".
         */
        public static String getName(int[] indexs) {
            StringBuilder names = new StringBuilder("");
            for (int i = 0; i < indexs.length; i++) {
                for (OLD_HOUSE_PEI_TAO_SHE_SHI_MENU c : OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.values()) {
                    if (c.getIndex() == indexs[i]) {
                        // No break is needed: codes are unique, so at most one constant matches
                        // each element.
                        names.append(c.name).append("、");
                    }
                }
            }
            return names.toString();
        }

        /**
         * Reverse of getName: each list entry whose label matches adds its code and a comma, and
         * unmatched entries are dropped. For example ["暖气", "宽带网"] gives "1,256,", and an empty
         * list gives "". The codes are joined as text, not added into a sum.
         */
        public static String getIndexValues(List<String> names) {
            StringBuilder indexes = new StringBuilder("");
            for (int i = 0; i < names.size(); i++) {
                for (OLD_HOUSE_PEI_TAO_SHE_SHI_MENU c : OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.values()) {
                    if (c.getName().equals(names.get(i))) {
                        indexes.append(c.index).append(",");
                    }
                }
            }
            return indexes.toString();
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * Labels in declaration order; positions bear no relation to the power-of-two codes.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_PEI_TAO_SHE_SHI_MENU c : OLD_HOUSE_PEI_TAO_SHE_SHI_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //电器家具
    public enum OLD_HOUSE_DIAN_QI_JIA_JU_MENU {
        /**
         * Codes are powers of two from 1 to 4096 with 512 unused, so sums of distinct codes are
         * unique; e.g. 电视 + 冰箱 + 空调 = 1 + 2 + 4 = 7.
         */
        DIAN_SHI("电视", 1),
        BING_XIANG("冰箱", 2),
        KONG_TIAO("空调", 4),
        XI_YI_JI("洗衣机", 8),
        ZAO_JU("灶具", 16),
        RE_SHUI_QI("热水器", 32),
        LIN_YU("淋浴", 64),
        YU_GANG("浴缸", 128),
        ZHUANG_XIU("装修", 256),
        DI_BAN("地板", 1024),
        CHUANG("床", 2048),
        ZHUO_YI("桌椅", 4096);


        private String name;

        private int index;

        private OLD_HOUSE_DIAN_QI_JIA_JU_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Works like the facilities getName: {2, 8} yields "冰箱、洗衣机、", and a summed value such as
         * 10 yields "".
         */
        public static String getName(int[] indexs) {
            StringBuilder names = new StringBuilder("");
            for (int i = 0; i < indexs.length; i++) {
                for (OLD_HOUSE_DIAN_QI_JIA_JU_MENU c : OLD_HOUSE_DIAN_QI_JIA_JU_MENU.values()) {
                    if (c.getIndex() == indexs[i]) {
                        names.append(c.name).append("、");
                    }
                }
            }
            return names.toString();
        }

        /**
         * Joins matched codes with trailing commas; e.g. ["床"] yields "2048,".
         */
        public static String getIndexValues(List<String> names) {
            StringBuilder indexes = new StringBuilder("");
            for (int i = 0; i < names.size(); i++) {
                for (OLD_HOUSE_DIAN_QI_JIA_JU_MENU c : OLD_HOUSE_DIAN_QI_JIA_JU_MENU.values()) {
                    if (c.getName().equals(names.get(i))) {
                        indexes.append(c.index).append(",");
                    }
                }
            }
            return indexes.toString();
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * Labels in declaration order, one slot per constant.
         */
        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_DIAN_QI_JIA_JU_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_DIAN_QI_JIA_JU_MENU c : OLD_HOUSE_DIAN_QI_JIA_JU_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    //周边环境
    public enum OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU {
        /**
         * Codes are distinct powers of two from 1 to 4096. 观海 (64) is declared after 公园 (512), so
         * toList places it tenth even though its code is the seventh smallest.
         */
        SHI_CHANG("市场", 1),
        CHAO_SHI("超市", 2),
        XIAO_XUE("小学", 4),
        ZHONG_XUE("中学", 8),
        YOU_ER_YUAN("幼儿园", 16),
        YI_YUAN("医院", 32),
        YIN_HANG("银行", 128),
        YOU_JU("邮局", 256),
        GONG_YUAN("公园", 512),
        GUAN_HAI("观海", 64),
        YOU_YUAN("有院", 1024),
        CHU_SHI("储室", 2048),
        TING_CHE_CHANG("停车场", 4096);

        private String name;

        private int index;

        private OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Same matching rules as the other multi-select getName methods; e.g. {64, 4096} gives
         * "观海、停车场、".
         */
        public static String getName(int[] indexs) {
            StringBuilder names = new StringBuilder("");
            for (int i = 0; i < indexs.length; i++) {
                for (OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU c : OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.values()) {
                    if (c.getIndex() == indexs[i]) {
                        names.append(c.name).append("、");
                    }
                }
            }
            return names.toString();
        }

        /**
         * E.g. ["超市", "医院"] gives "2,32,", and labels not in this enum are dropped silently.
         */
        public static String getIndexValues(List<String> names) {
            StringBuilder indexes = new StringBuilder("");
            for (int i = 0; i < names.size(); i++) {
                for (OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU c : OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.values()) {
                    if (c.getName().equals(names.get(i))) {
                        indexes.append(c.index).append(",");
                    }
                }
            }
            return indexes.toString();
        }

        public int getIndex() {
            return index;
        }


        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return index + "_" + name;
        }

        public static String[] toList() {
            String[] namelists = new String[OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.values().length];
            int i = 0;
            for (OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU c : OLD_HOUSE_ZHOU_BIAN_HUAN_JING_MENU.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

    // *********************************************** 房贷计算 *****************************************************

    public enum JI_SUAN_FANG_SHI {
        /**
         * Two calculation bases with codes 1 and 2 in declaration order, so toList position p is
         * code p + 1. Unlike the listing enums, toString here returns only the label, with no code
         * prefix.
         */
        ZONG_JIA("按总价计算", 1),
        CHA_JIA("按差价计算", 2);

        private String name;

        private int index;

        private JI_SUAN_FANG_SHI(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for codes other than 1 and 2.
         */
        public static String getName(int index) {
            for (JI_SUAN_FANG_SHI c : JI_SUAN_FANG_SHI.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public static String[] toList() {
            String[] namelists = new String[JI_SUAN_FANG_SHI.values().length];
            int i = 0;
            for (JI_SUAN_FANG_SHI c : JI_SUAN_FANG_SHI.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //住宅类型
    public enum CAL_ZHU_ZHAI_LEI_XING {
        /**
         * This enum has no getName; its codes 1 to 3 follow declaration order, so toList position
         * p maps to code p + 1.
         */
        PU_TONG("普通住宅", 1),
        FEI_PU_TONG("非普通住宅", 2),
        JING_JI("经济适用房", 3);

        private String name;

        private int index;

        private CAL_ZHU_ZHAI_LEI_XING(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public static String[] toList() {
            String[] namelists = new String[CAL_ZHU_ZHAI_LEI_XING.values().length];
            int i = 0;
            for (CAL_ZHU_ZHAI_LEI_XING c : CAL_ZHU_ZHAI_LEI_XING.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns the bare label, e.g. "普通住宅".
         */
        @Override
        public String toString() {
            return name;
        }
    }

    //房产年限
    public enum FANG_CHAN_NIAN_XIAN {
        /**
         * Two-state choice with codes 1 and 2 in declaration order.
         */
        MAN_WU_NIAN("房产满五年", 1),
        BU_MAN_WU_NIAN("房产不满五年", 2);

        private String name;

        private int index;

        private FANG_CHAN_NIAN_XIAN(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for any code except 1 and 2.
         */
        public static String getName(int index) {
            for (FANG_CHAN_NIAN_XIAN c : FANG_CHAN_NIAN_XIAN.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public static String[] toList() {
            String[] namelists = new String[JI_SUAN_FANG_SHI.values().length];
            int i = 0;
            for (FANG_CHAN_NIAN_XIAN c : FANG_CHAN_NIAN_XIAN.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //首次购房
    public enum SHOU_CI_GOU_FANG {
        /**
         * Yes/no answer with 是 as code 1 and 否 as code 2; 0 is not a member, so getName(0) returns
         * null.
         */
        SHI_SHOUCI("是", 1),
        FEI_SHOUCI("否", 2);

        private String name;

        private int index;

        private SHOU_CI_GOU_FANG(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public static String getName(int index) {
            for (SHOU_CI_GOU_FANG c : SHOU_CI_GOU_FANG.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public static String[] toList() {
            String[] namelists = new String[JI_SUAN_FANG_SHI.values().length];
            int i = 0;
            for (SHOU_CI_GOU_FANG c : SHOU_CI_GOU_FANG.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //唯一住房
    public enum WEI_YI_ZHU_FANG {
        /**
         * Same yes/no layout as SHOU_CI_GOU_FANG: 是 is 1 and 否 is 2.
         */
        SHI_WEIYI("是", 1),
        FEI_WEIYI("否", 2);

        private String name;

        private int index;

        private WEI_YI_ZHU_FANG(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public static String getName(int index) {
            for (WEI_YI_ZHU_FANG c : WEI_YI_ZHU_FANG.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public static String[] toList() {
            String[] namelists = new String[JI_SUAN_FANG_SHI.values().length];
            int i = 0;
            for (WEI_YI_ZHU_FANG c : WEI_YI_ZHU_FANG.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //还款方式
    public enum HUAN_KUAN_FANG_SHI {
        /**
         * 等额本息 (equal total payment each period) has code 1, and 等额本金 (equal principal each
         * period) has code 2.
         */
        INTEREST("等额本息", 1),
        CAPTIAL("等额本金", 2);

        private String name;

        private int index;

        private HUAN_KUAN_FANG_SHI(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for codes other than 1 and 2.
         */
        public static String getName(int index) {
            for (HUAN_KUAN_FANG_SHI c : HUAN_KUAN_FANG_SHI.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public static String[] toList() {
            String[] namelists = new String[HUAN_KUAN_FANG_SHI.values().length];
            int i = 0;
            for (HUAN_KUAN_FANG_SHI c : HUAN_KUAN_FANG_SHI.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //贷款利率
    public enum DAI_KUAN_LI_LV {
        /**
         * Codes start at 0, unlike the other enums, so a toList position equals the code directly;
         * e.g. position 4 is 12年基准利率.
         */
        LING_BA("08年基准利率", 0),
        LING_JIU("09年基准利率", 1),
        YI_LING("10年基准利率", 2),
        YI_YI("11年基准利率", 3),
        YI_ER("12年基准利率", 4),
        YI_SAN("13年基准利率", 5),
        YI_SI("14年基准利率", 6);

        private String name;

        private int index;

        private DAI_KUAN_LI_LV(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Code 0 is a valid member here, so a caller cannot use 0 to mean "unset"; null comes back
         * only for codes outside 0 to 6.
         */
        public static String getName(int index) {
            for (DAI_KUAN_LI_LV c : DAI_KUAN_LI_LV.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Seven labels whose positions equal their codes.
         */
        public static String[] toList() {
            String[] namelists = new String[DAI_KUAN_LI_LV.values().length];
            int i = 0;
            for (DAI_KUAN_LI_LV c : DAI_KUAN_LI_LV.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    //建筑年代
    public enum JIAN_ZHU_NIZN_DAI {
        /**
         * Code 1 is 不详. For codes 2 to 47 the label is the year 2017 minus the code, so code 2 is
         * 2015 and code 47 is 1970; code 48 is 1970年以前. Declaration order matches the codes, so
         * toList position p is code p + 1.
         */
        ND_1("不详", 1),
        ND_2("2015", 2),
        ND_3("2014", 3),
        ND_4("2013", 4),
        ND_5("2012", 5),
        ND_6("2011", 6),
        ND_7("2010", 7),
        ND_8("2009", 8),
        ND_9("2008", 9),
        ND_10("2007", 10),
        ND_11("2006", 11),
        ND_12("2005", 12),
        ND_13("2004", 13),
        ND_14("2003", 14),
        ND_15("2002", 15),
        ND_16("2001", 16),
        ND_17("2000", 17),
        ND_18("1999", 18),
        ND_19("1998", 19),
        ND_20("1997", 20),
        ND_21("1996", 21),
        ND_22("1995", 22),
        ND_23("1994", 23),
        ND_24("1993", 24),
        ND_25("1992", 25),
        ND_26("1991", 26),
        ND_27("1990", 27),
        ND_28("1989", 28),
        ND_29("1988", 29),
        ND_30("1987", 30),
        ND_31("1986", 31),
        ND_32("1985", 32),
        ND_33("1984", 33),
        ND_34("1983", 34),
        ND_35("1982", 35),
        ND_36("1981", 36),
        ND_37("1980", 37),
        ND_38("1979", 38),
        ND_39("1978", 39),
        ND_40("1977", 40),
        ND_41("1976", 41),
        ND_42("1975", 42),
        ND_43("1974", 43),
        ND_44("1973", 44),
        ND_45("1972", 45),
        ND_46("1971", 46),
        ND_47("1970", 47),
        ND_48("1970年以前", 48);

        private String name;

        private int index;

        private JIAN_ZHU_NIZN_DAI(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null for codes outside 1 to 48.
         */
        public static String getName(int index) {
            for (JIAN_ZHU_NIZN_DAI c : JIAN_ZHU_NIZN_DAI.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Gives e.g. "9_2008" or "1_不详".
         */
        @Override
        public String toString() {
            return index + "_" + name;
        }

        /**
         * 48 labels with 不详 first, then years from newest to oldest, then 1970年以前.
         */
        public static String[] toList() {
            String[] namelists = new String[JIAN_ZHU_NIZN_DAI.values().length];
            int i = 0;
            for (JIAN_ZHU_NIZN_DAI c : JIAN_ZHU_NIZN_DAI.values()) {
                namelists[i] = c.name;
                i += 1;
            }
            return namelists;
        }
    }

}
