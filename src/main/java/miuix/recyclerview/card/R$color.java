/*
 * Holds a flat table of public static int fields, one per named color entry, each set to a
 * hexadecimal value that rises strictly in the same order as the field names, so no two fields
 * share a value. Nothing here computes anything. Other code reads the fields by name, and no field
 * depends on another, so there is no call order to keep. The private constructor and the final
 * modifier leave the class usable only as a static holder. Because the fields are static but not
 * final, Java does not inline their values into callers, and every read fetches the field's
 * current value at run time.
 */
package miuix.recyclerview.card;

/**
 * Final, so no subclass can add or hide entries, and every field is static, so all readers share
 * one copy per loaded class rather than one per object.
 */
public final class R$color {
    /**
     * Each field is a plain static int without final, so it is not a compile-time constant. It
     * cannot be used as a switch case label, and an assignment to it anywhere in the program would
     * be seen by every later reader of that name.
     */
    public static int androidx_core_ripple_material_light = 0x7f06001d;
    public static int androidx_core_secondary_text_default_material_light = 0x7f06001e;
    /**
     * The value jumps from 0x7f06001e on the line above to 0x7f06005b here, so adjacent fields are
     * not always one apart. Adding one to a field's value to reach the next name gives 0x7f06001f,
     * which no field in this class holds.
     */
    public static int cardview_dark_background = 0x7f06005b;
    public static int cardview_light_background = 0x7f06005c;
    public static int cardview_shadow_end_color = 0x7f06005d;
    public static int cardview_shadow_start_color = 0x7f06005e;
    /**
     * From this line through miuix_folme_color_touch_tint_light_p3 the values run with no gaps,
     * one higher per line: 524 fields from 0x7f060347 to 0x7f060552. Within that run the position
     * of a name in the list equals its value minus 0x7f060347.
     */
    public static int miuix_card_drawable_hovered_color_dark = 0x7f060347;
    public static int miuix_card_drawable_hovered_color_light = 0x7f060348;
    public static int miuix_card_drawable_pressed_color_dark = 0x7f060349;
    public static int miuix_card_drawable_pressed_color_light = 0x7f06034a;
    /**
     * The apricotorange family has only level1 and level2 in each of dark and light. It lacks the
     * primary, secondary and solid_level sets that the larger color families below carry.
     */
    public static int miuix_color_apricotorange_dark_level1 = 0x7f06034b;
    public static int miuix_color_apricotorange_dark_level2 = 0x7f06034c;
    public static int miuix_color_apricotorange_light_level1 = 0x7f06034d;
    public static int miuix_color_apricotorange_light_level2 = 0x7f06034e;
    public static int miuix_color_black_level1 = 0x7f06034f;
    /**
     * Names are sorted by character code, not by number, so level10 sits between level1 and
     * level1_1: the digit 0 (code 0x30) sorts before the underscore (code 0x5f). Walking the
     * fields in declaration order therefore does not give levels in numeric order.
     */
    public static int miuix_color_black_level10 = 0x7f060350;
    public static int miuix_color_black_level1_1 = 0x7f060351;
    public static int miuix_color_black_level2 = 0x7f060352;
    public static int miuix_color_black_level3 = 0x7f060353;
    public static int miuix_color_black_level3_1 = 0x7f060354;
    public static int miuix_color_black_level4 = 0x7f060355;
    public static int miuix_color_black_level4_1 = 0x7f060356;
    public static int miuix_color_black_level5 = 0x7f060357;
    public static int miuix_color_black_level6 = 0x7f060358;
    public static int miuix_color_black_level6_1 = 0x7f060359;
    /**
     * The black series has extra underscored levels at 1_1, 3_1, 4_1, 6_1 and 6_2. The white
     * series further down has 1_1, 3_1, 3_2, 3_3 and 9_1 instead, so swapping black for white in a
     * name does not always yield an existing field.
     */
    public static int miuix_color_black_level6_2 = 0x7f06035a;
    public static int miuix_color_black_level7 = 0x7f06035b;
    public static int miuix_color_black_level8 = 0x7f06035c;
    public static int miuix_color_black_level9 = 0x7f06035d;
    public static int miuix_color_black_solid_10 = 0x7f06035e;
    /**
     * For the same sort reason solid_100 comes right after solid_10 and before solid_20, because
     * "10" followed by "0" orders before "2". The black solid steps also include 45, 65 and 75,
     * which the white solid steps lack.
     */
    public static int miuix_color_black_solid_100 = 0x7f06035f;
    public static int miuix_color_black_solid_20 = 0x7f060360;
    public static int miuix_color_black_solid_30 = 0x7f060361;
    public static int miuix_color_black_solid_40 = 0x7f060362;
    public static int miuix_color_black_solid_45 = 0x7f060363;
    public static int miuix_color_black_solid_50 = 0x7f060364;
    public static int miuix_color_black_solid_60 = 0x7f060365;
    public static int miuix_color_black_solid_65 = 0x7f060366;
    public static int miuix_color_black_solid_70 = 0x7f060367;
    public static int miuix_color_black_solid_75 = 0x7f060368;
    public static int miuix_color_black_solid_80 = 0x7f060369;
    public static int miuix_color_black_solid_90 = 0x7f06036a;
    /**
     * Blue follows the pattern shared by the blue, deep_orange, deep_red, green, grey, orange,
     * purple, red and yellow families. Each has 14 dark names: level1 to level3, primary and
     * secondary each with default, disable, hover and pressed, and solid_level1 to solid_level3. A
     * matching 14 light names follow. Most families then end with ten solid_N entries.
     */
    public static int miuix_color_blue_dark_level1 = 0x7f06036b;
    public static int miuix_color_blue_dark_level2 = 0x7f06036c;
    public static int miuix_color_blue_dark_level3 = 0x7f06036d;
    public static int miuix_color_blue_dark_primary_default = 0x7f06036e;
    public static int miuix_color_blue_dark_primary_disable = 0x7f06036f;
    public static int miuix_color_blue_dark_primary_hover = 0x7f060370;
    public static int miuix_color_blue_dark_primary_pressed = 0x7f060371;
    public static int miuix_color_blue_dark_secondary_default = 0x7f060372;
    public static int miuix_color_blue_dark_secondary_disable = 0x7f060373;
    public static int miuix_color_blue_dark_secondary_hover = 0x7f060374;
    public static int miuix_color_blue_dark_secondary_pressed = 0x7f060375;
    public static int miuix_color_blue_dark_solid_level1 = 0x7f060376;
    public static int miuix_color_blue_dark_solid_level2 = 0x7f060377;
    public static int miuix_color_blue_dark_solid_level3 = 0x7f060378;
    public static int miuix_color_blue_light_level1 = 0x7f060379;
    public static int miuix_color_blue_light_level2 = 0x7f06037a;
    public static int miuix_color_blue_light_level3 = 0x7f06037b;
    public static int miuix_color_blue_light_primary_default = 0x7f06037c;
    public static int miuix_color_blue_light_primary_disable = 0x7f06037d;
    public static int miuix_color_blue_light_primary_hover = 0x7f06037e;
    public static int miuix_color_blue_light_primary_pressed = 0x7f06037f;
    public static int miuix_color_blue_light_secondary_default = 0x7f060380;
    public static int miuix_color_blue_light_secondary_disable = 0x7f060381;
    public static int miuix_color_blue_light_secondary_hover = 0x7f060382;
    public static int miuix_color_blue_light_secondary_pressed = 0x7f060383;
    public static int miuix_color_blue_light_solid_level1 = 0x7f060384;
    public static int miuix_color_blue_light_solid_level2 = 0x7f060385;
    public static int miuix_color_blue_light_solid_level3 = 0x7f060386;
    /**
     * These ten unsuffixed solid entries step from 10 to 100 in tens. Here too 100 sorts directly
     * after 10, so the last declared field is solid_90, not solid_100.
     */
    public static int miuix_color_blue_solid_10 = 0x7f060387;
    public static int miuix_color_blue_solid_100 = 0x7f060388;
    public static int miuix_color_blue_solid_20 = 0x7f060389;
    public static int miuix_color_blue_solid_30 = 0x7f06038a;
    public static int miuix_color_blue_solid_40 = 0x7f06038b;
    public static int miuix_color_blue_solid_50 = 0x7f06038c;
    public static int miuix_color_blue_solid_60 = 0x7f06038d;
    public static int miuix_color_blue_solid_70 = 0x7f06038e;
    public static int miuix_color_blue_solid_80 = 0x7f06038f;
    public static int miuix_color_blue_solid_90 = 0x7f060390;
    /**
     * Chartreuse, cyan, lemonyellow, magenta, skyblue, turquoise and violet each have only a
     * dark_level1 and a light_level1 name. Code that builds names for level2 or the primary and
     * secondary sets finds no such field for these families.
     */
    public static int miuix_color_chartreuse_dark_level1 = 0x7f060391;
    public static int miuix_color_chartreuse_light_level1 = 0x7f060392;
    public static int miuix_color_cyan_dark_level1 = 0x7f060393;
    public static int miuix_color_cyan_light_level1 = 0x7f060394;
    /**
     * The dark hovered and pressed mask names sit here, while their light partners are far down at
     * miuix_color_light_hovered_mask and miuix_color_light_pressed_mask. The word dark or light
     * comes before the kind of mask in these names, so sorting puts the two halves of each pair
     * apart.
     */
    public static int miuix_color_dark_hovered_mask = 0x7f060395;
    public static int miuix_color_dark_pressed_mask = 0x7f060396;
    public static int miuix_color_deep_orange_dark_level1 = 0x7f060397;
    public static int miuix_color_deep_orange_dark_level2 = 0x7f060398;
    public static int miuix_color_deep_orange_dark_level3 = 0x7f060399;
    public static int miuix_color_deep_orange_dark_primary_default = 0x7f06039a;
    public static int miuix_color_deep_orange_dark_primary_disable = 0x7f06039b;
    public static int miuix_color_deep_orange_dark_primary_hover = 0x7f06039c;
    public static int miuix_color_deep_orange_dark_primary_pressed = 0x7f06039d;
    public static int miuix_color_deep_orange_dark_secondary_default = 0x7f06039e;
    public static int miuix_color_deep_orange_dark_secondary_disable = 0x7f06039f;
    public static int miuix_color_deep_orange_dark_secondary_hover = 0x7f0603a0;
    public static int miuix_color_deep_orange_dark_secondary_pressed = 0x7f0603a1;
    public static int miuix_color_deep_orange_dark_solid_level1 = 0x7f0603a2;
    public static int miuix_color_deep_orange_dark_solid_level2 = 0x7f0603a3;
    public static int miuix_color_deep_orange_dark_solid_level3 = 0x7f0603a4;
    public static int miuix_color_deep_orange_light_level1 = 0x7f0603a5;
    public static int miuix_color_deep_orange_light_level2 = 0x7f0603a6;
    public static int miuix_color_deep_orange_light_level3 = 0x7f0603a7;
    public static int miuix_color_deep_orange_light_primary_default = 0x7f0603a8;
    public static int miuix_color_deep_orange_light_primary_disable = 0x7f0603a9;
    public static int miuix_color_deep_orange_light_primary_hover = 0x7f0603aa;
    public static int miuix_color_deep_orange_light_primary_pressed = 0x7f0603ab;
    public static int miuix_color_deep_orange_light_secondary_default = 0x7f0603ac;
    public static int miuix_color_deep_orange_light_secondary_disable = 0x7f0603ad;
    public static int miuix_color_deep_orange_light_secondary_hover = 0x7f0603ae;
    public static int miuix_color_deep_orange_light_secondary_pressed = 0x7f0603af;
    public static int miuix_color_deep_orange_light_solid_level1 = 0x7f0603b0;
    public static int miuix_color_deep_orange_light_solid_level2 = 0x7f0603b1;
    public static int miuix_color_deep_orange_light_solid_level3 = 0x7f0603b2;
    /**
     * Deep_red has the full dark and light sets but no solid_N series. The next block, spelled
     * deeporange without an underscore, belongs by its name to the deep_orange family above.
     */
    public static int miuix_color_deep_red_dark_level1 = 0x7f0603b3;
    public static int miuix_color_deep_red_dark_level2 = 0x7f0603b4;
    public static int miuix_color_deep_red_dark_level3 = 0x7f0603b5;
    public static int miuix_color_deep_red_dark_primary_default = 0x7f0603b6;
    public static int miuix_color_deep_red_dark_primary_disable = 0x7f0603b7;
    public static int miuix_color_deep_red_dark_primary_hover = 0x7f0603b8;
    public static int miuix_color_deep_red_dark_primary_pressed = 0x7f0603b9;
    public static int miuix_color_deep_red_dark_secondary_default = 0x7f0603ba;
    public static int miuix_color_deep_red_dark_secondary_disable = 0x7f0603bb;
    public static int miuix_color_deep_red_dark_secondary_hover = 0x7f0603bc;
    public static int miuix_color_deep_red_dark_secondary_pressed = 0x7f0603bd;
    public static int miuix_color_deep_red_dark_solid_level1 = 0x7f0603be;
    public static int miuix_color_deep_red_dark_solid_level2 = 0x7f0603bf;
    public static int miuix_color_deep_red_dark_solid_level3 = 0x7f0603c0;
    public static int miuix_color_deep_red_light_level1 = 0x7f0603c1;
    public static int miuix_color_deep_red_light_level2 = 0x7f0603c2;
    public static int miuix_color_deep_red_light_level3 = 0x7f0603c3;
    public static int miuix_color_deep_red_light_primary_default = 0x7f0603c4;
    public static int miuix_color_deep_red_light_primary_disable = 0x7f0603c5;
    public static int miuix_color_deep_red_light_primary_hover = 0x7f0603c6;
    public static int miuix_color_deep_red_light_primary_pressed = 0x7f0603c7;
    public static int miuix_color_deep_red_light_secondary_default = 0x7f0603c8;
    public static int miuix_color_deep_red_light_secondary_disable = 0x7f0603c9;
    public static int miuix_color_deep_red_light_secondary_hover = 0x7f0603ca;
    public static int miuix_color_deep_red_light_secondary_pressed = 0x7f0603cb;
    public static int miuix_color_deep_red_light_solid_level1 = 0x7f0603cc;
    public static int miuix_color_deep_red_light_solid_level2 = 0x7f0603cd;
    public static int miuix_color_deep_red_light_solid_level3 = 0x7f0603ce;
    /**
     * This deeporange solid series lands after all deep_red names and not beside the deep_orange
     * names. An underscore (0x5f) sorts before the letter o (0x6f), so every "deep_" name comes
     * first.
     */
    public static int miuix_color_deeporange_solid_10 = 0x7f0603cf;
    public static int miuix_color_deeporange_solid_100 = 0x7f0603d0;
    public static int miuix_color_deeporange_solid_20 = 0x7f0603d1;
    public static int miuix_color_deeporange_solid_30 = 0x7f0603d2;
    public static int miuix_color_deeporange_solid_40 = 0x7f0603d3;
    public static int miuix_color_deeporange_solid_50 = 0x7f0603d4;
    public static int miuix_color_deeporange_solid_60 = 0x7f0603d5;
    public static int miuix_color_deeporange_solid_70 = 0x7f0603d6;
    public static int miuix_color_deeporange_solid_80 = 0x7f0603d7;
    public static int miuix_color_deeporange_solid_90 = 0x7f0603d8;
    /**
     * A single dark and light pair with no level or state suffix, declared next to each other
     * because both names share the same prefix up to dark or light.
     */
    public static int miuix_color_fg_common_state_dark = 0x7f0603d9;
    public static int miuix_color_fg_common_state_light = 0x7f0603da;
    public static int miuix_color_green_dark_level1 = 0x7f0603db;
    public static int miuix_color_green_dark_level2 = 0x7f0603dc;
    public static int miuix_color_green_dark_level3 = 0x7f0603dd;
    public static int miuix_color_green_dark_primary_default = 0x7f0603de;
    public static int miuix_color_green_dark_primary_disable = 0x7f0603df;
    public static int miuix_color_green_dark_primary_hover = 0x7f0603e0;
    public static int miuix_color_green_dark_primary_pressed = 0x7f0603e1;
    public static int miuix_color_green_dark_secondary_default = 0x7f0603e2;
    public static int miuix_color_green_dark_secondary_disable = 0x7f0603e3;
    public static int miuix_color_green_dark_secondary_hover = 0x7f0603e4;
    public static int miuix_color_green_dark_secondary_pressed = 0x7f0603e5;
    public static int miuix_color_green_dark_solid_level1 = 0x7f0603e6;
    public static int miuix_color_green_dark_solid_level2 = 0x7f0603e7;
    public static int miuix_color_green_dark_solid_level3 = 0x7f0603e8;
    public static int miuix_color_green_light_level1 = 0x7f0603e9;
    public static int miuix_color_green_light_level2 = 0x7f0603ea;
    public static int miuix_color_green_light_level3 = 0x7f0603eb;
    public static int miuix_color_green_light_primary_default = 0x7f0603ec;
    public static int miuix_color_green_light_primary_disable = 0x7f0603ed;
    public static int miuix_color_green_light_primary_hover = 0x7f0603ee;
    public static int miuix_color_green_light_primary_pressed = 0x7f0603ef;
    public static int miuix_color_green_light_secondary_default = 0x7f0603f0;
    public static int miuix_color_green_light_secondary_disable = 0x7f0603f1;
    public static int miuix_color_green_light_secondary_hover = 0x7f0603f2;
    public static int miuix_color_green_light_secondary_pressed = 0x7f0603f3;
    public static int miuix_color_green_light_solid_level1 = 0x7f0603f4;
    public static int miuix_color_green_light_solid_level2 = 0x7f0603f5;
    public static int miuix_color_green_light_solid_level3 = 0x7f0603f6;
    public static int miuix_color_green_solid_10 = 0x7f0603f7;
    public static int miuix_color_green_solid_100 = 0x7f0603f8;
    public static int miuix_color_green_solid_20 = 0x7f0603f9;
    public static int miuix_color_green_solid_30 = 0x7f0603fa;
    public static int miuix_color_green_solid_40 = 0x7f0603fb;
    public static int miuix_color_green_solid_50 = 0x7f0603fc;
    public static int miuix_color_green_solid_60 = 0x7f0603fd;
    public static int miuix_color_green_solid_70 = 0x7f0603fe;
    public static int miuix_color_green_solid_80 = 0x7f0603ff;
    public static int miuix_color_green_solid_90 = 0x7f060400;
    /**
     * Grey repeats the full 38-name layout used by blue: 14 dark, 14 light, then solid_10 through
     * solid_90. Its values continue the gap-free run without a break.
     */
    public static int miuix_color_grey_dark_level1 = 0x7f060401;
    public static int miuix_color_grey_dark_level2 = 0x7f060402;
    public static int miuix_color_grey_dark_level3 = 0x7f060403;
    public static int miuix_color_grey_dark_primary_default = 0x7f060404;
    public static int miuix_color_grey_dark_primary_disable = 0x7f060405;
    public static int miuix_color_grey_dark_primary_hover = 0x7f060406;
    public static int miuix_color_grey_dark_primary_pressed = 0x7f060407;
    public static int miuix_color_grey_dark_secondary_default = 0x7f060408;
    public static int miuix_color_grey_dark_secondary_disable = 0x7f060409;
    public static int miuix_color_grey_dark_secondary_hover = 0x7f06040a;
    public static int miuix_color_grey_dark_secondary_pressed = 0x7f06040b;
    public static int miuix_color_grey_dark_solid_level1 = 0x7f06040c;
    public static int miuix_color_grey_dark_solid_level2 = 0x7f06040d;
    public static int miuix_color_grey_dark_solid_level3 = 0x7f06040e;
    public static int miuix_color_grey_light_level1 = 0x7f06040f;
    public static int miuix_color_grey_light_level2 = 0x7f060410;
    public static int miuix_color_grey_light_level3 = 0x7f060411;
    public static int miuix_color_grey_light_primary_default = 0x7f060412;
    public static int miuix_color_grey_light_primary_disable = 0x7f060413;
    public static int miuix_color_grey_light_primary_hover = 0x7f060414;
    public static int miuix_color_grey_light_primary_pressed = 0x7f060415;
    public static int miuix_color_grey_light_secondary_default = 0x7f060416;
    public static int miuix_color_grey_light_secondary_disable = 0x7f060417;
    public static int miuix_color_grey_light_secondary_hover = 0x7f060418;
    public static int miuix_color_grey_light_secondary_pressed = 0x7f060419;
    public static int miuix_color_grey_light_solid_level1 = 0x7f06041a;
    public static int miuix_color_grey_light_solid_level2 = 0x7f06041b;
    public static int miuix_color_grey_light_solid_level3 = 0x7f06041c;
    public static int miuix_color_grey_solid_10 = 0x7f06041d;
    public static int miuix_color_grey_solid_100 = 0x7f06041e;
    public static int miuix_color_grey_solid_20 = 0x7f06041f;
    public static int miuix_color_grey_solid_30 = 0x7f060420;
    public static int miuix_color_grey_solid_40 = 0x7f060421;
    public static int miuix_color_grey_solid_50 = 0x7f060422;
    public static int miuix_color_grey_solid_60 = 0x7f060423;
    public static int miuix_color_grey_solid_70 = 0x7f060424;
    public static int miuix_color_grey_solid_80 = 0x7f060425;
    public static int miuix_color_grey_solid_90 = 0x7f060426;
    /**
     * Another single-level family. Its names sort between grey and the light_ mask entries only by
     * spelling, not by any grouping in the values.
     */
    public static int miuix_color_lemonyellow_dark_level1 = 0x7f060427;
    public static int miuix_color_lemonyellow_light_level1 = 0x7f060428;
    public static int miuix_color_light_hovered_mask = 0x7f060429;
    public static int miuix_color_light_pressed_mask = 0x7f06042a;
    public static int miuix_color_magenta_dark_level1 = 0x7f06042b;
    public static int miuix_color_magenta_light_level1 = 0x7f06042c;
    public static int miuix_color_orange_dark_level1 = 0x7f06042d;
    public static int miuix_color_orange_dark_level2 = 0x7f06042e;
    public static int miuix_color_orange_dark_level3 = 0x7f06042f;
    public static int miuix_color_orange_dark_primary_default = 0x7f060430;
    public static int miuix_color_orange_dark_primary_disable = 0x7f060431;
    public static int miuix_color_orange_dark_primary_hover = 0x7f060432;
    public static int miuix_color_orange_dark_primary_pressed = 0x7f060433;
    public static int miuix_color_orange_dark_secondary_default = 0x7f060434;
    public static int miuix_color_orange_dark_secondary_disable = 0x7f060435;
    public static int miuix_color_orange_dark_secondary_hover = 0x7f060436;
    public static int miuix_color_orange_dark_secondary_pressed = 0x7f060437;
    public static int miuix_color_orange_dark_solid_level1 = 0x7f060438;
    public static int miuix_color_orange_dark_solid_level2 = 0x7f060439;
    public static int miuix_color_orange_dark_solid_level3 = 0x7f06043a;
    public static int miuix_color_orange_light_level1 = 0x7f06043b;
    public static int miuix_color_orange_light_level2 = 0x7f06043c;
    public static int miuix_color_orange_light_level3 = 0x7f06043d;
    public static int miuix_color_orange_light_primary_default = 0x7f06043e;
    public static int miuix_color_orange_light_primary_disable = 0x7f06043f;
    public static int miuix_color_orange_light_primary_hover = 0x7f060440;
    public static int miuix_color_orange_light_primary_pressed = 0x7f060441;
    public static int miuix_color_orange_light_secondary_default = 0x7f060442;
    public static int miuix_color_orange_light_secondary_disable = 0x7f060443;
    public static int miuix_color_orange_light_secondary_hover = 0x7f060444;
    public static int miuix_color_orange_light_secondary_pressed = 0x7f060445;
    public static int miuix_color_orange_light_solid_level1 = 0x7f060446;
    public static int miuix_color_orange_light_solid_level2 = 0x7f060447;
    public static int miuix_color_orange_light_solid_level3 = 0x7f060448;
    public static int miuix_color_orange_solid_10 = 0x7f060449;
    public static int miuix_color_orange_solid_100 = 0x7f06044a;
    public static int miuix_color_orange_solid_20 = 0x7f06044b;
    public static int miuix_color_orange_solid_30 = 0x7f06044c;
    public static int miuix_color_orange_solid_40 = 0x7f06044d;
    public static int miuix_color_orange_solid_50 = 0x7f06044e;
    public static int miuix_color_orange_solid_60 = 0x7f06044f;
    public static int miuix_color_orange_solid_70 = 0x7f060450;
    public static int miuix_color_orange_solid_80 = 0x7f060451;
    public static int miuix_color_orange_solid_90 = 0x7f060452;
    /**
     * Two stand-alone names with no dark or light counterpart, placed between the orange and
     * purple families by alphabetical order.
     */
    public static int miuix_color_pure_black = 0x7f060453;
    public static int miuix_color_pure_white = 0x7f060454;
    public static int miuix_color_purple_dark_level1 = 0x7f060455;
    public static int miuix_color_purple_dark_level2 = 0x7f060456;
    public static int miuix_color_purple_dark_level3 = 0x7f060457;
    public static int miuix_color_purple_dark_primary_default = 0x7f060458;
    public static int miuix_color_purple_dark_primary_disable = 0x7f060459;
    public static int miuix_color_purple_dark_primary_hover = 0x7f06045a;
    public static int miuix_color_purple_dark_primary_pressed = 0x7f06045b;
    public static int miuix_color_purple_dark_secondary_default = 0x7f06045c;
    public static int miuix_color_purple_dark_secondary_disable = 0x7f06045d;
    public static int miuix_color_purple_dark_secondary_hover = 0x7f06045e;
    public static int miuix_color_purple_dark_secondary_pressed = 0x7f06045f;
    public static int miuix_color_purple_dark_solid_level1 = 0x7f060460;
    public static int miuix_color_purple_dark_solid_level2 = 0x7f060461;
    public static int miuix_color_purple_dark_solid_level3 = 0x7f060462;
    public static int miuix_color_purple_light_level1 = 0x7f060463;
    public static int miuix_color_purple_light_level2 = 0x7f060464;
    public static int miuix_color_purple_light_level3 = 0x7f060465;
    public static int miuix_color_purple_light_primary_default = 0x7f060466;
    public static int miuix_color_purple_light_primary_disable = 0x7f060467;
    public static int miuix_color_purple_light_primary_hover = 0x7f060468;
    public static int miuix_color_purple_light_primary_pressed = 0x7f060469;
    public static int miuix_color_purple_light_secondary_default = 0x7f06046a;
    public static int miuix_color_purple_light_secondary_disable = 0x7f06046b;
    public static int miuix_color_purple_light_secondary_hover = 0x7f06046c;
    public static int miuix_color_purple_light_secondary_pressed = 0x7f06046d;
    public static int miuix_color_purple_light_solid_level1 = 0x7f06046e;
    public static int miuix_color_purple_light_solid_level2 = 0x7f06046f;
    public static int miuix_color_purple_light_solid_level3 = 0x7f060470;
    public static int miuix_color_purple_solid_10 = 0x7f060471;
    public static int miuix_color_purple_solid_100 = 0x7f060472;
    public static int miuix_color_purple_solid_20 = 0x7f060473;
    public static int miuix_color_purple_solid_30 = 0x7f060474;
    public static int miuix_color_purple_solid_40 = 0x7f060475;
    public static int miuix_color_purple_solid_50 = 0x7f060476;
    public static int miuix_color_purple_solid_60 = 0x7f060477;
    public static int miuix_color_purple_solid_70 = 0x7f060478;
    public static int miuix_color_purple_solid_80 = 0x7f060479;
    public static int miuix_color_purple_solid_90 = 0x7f06047a;
    /**
     * Red keeps the 38-name layout. It is distinct from deep_red above, whose names sort earlier
     * because "deep" precedes "red".
     */
    public static int miuix_color_red_dark_level1 = 0x7f06047b;
    public static int miuix_color_red_dark_level2 = 0x7f06047c;
    public static int miuix_color_red_dark_level3 = 0x7f06047d;
    public static int miuix_color_red_dark_primary_default = 0x7f06047e;
    public static int miuix_color_red_dark_primary_disable = 0x7f06047f;
    public static int miuix_color_red_dark_primary_hover = 0x7f060480;
    public static int miuix_color_red_dark_primary_pressed = 0x7f060481;
    public static int miuix_color_red_dark_secondary_default = 0x7f060482;
    public static int miuix_color_red_dark_secondary_disable = 0x7f060483;
    public static int miuix_color_red_dark_secondary_hover = 0x7f060484;
    public static int miuix_color_red_dark_secondary_pressed = 0x7f060485;
    public static int miuix_color_red_dark_solid_level1 = 0x7f060486;
    public static int miuix_color_red_dark_solid_level2 = 0x7f060487;
    public static int miuix_color_red_dark_solid_level3 = 0x7f060488;
    public static int miuix_color_red_light_level1 = 0x7f060489;
    public static int miuix_color_red_light_level2 = 0x7f06048a;
    public static int miuix_color_red_light_level3 = 0x7f06048b;
    public static int miuix_color_red_light_primary_default = 0x7f06048c;
    public static int miuix_color_red_light_primary_disable = 0x7f06048d;
    public static int miuix_color_red_light_primary_hover = 0x7f06048e;
    public static int miuix_color_red_light_primary_pressed = 0x7f06048f;
    public static int miuix_color_red_light_secondary_default = 0x7f060490;
    public static int miuix_color_red_light_secondary_disable = 0x7f060491;
    public static int miuix_color_red_light_secondary_hover = 0x7f060492;
    public static int miuix_color_red_light_secondary_pressed = 0x7f060493;
    public static int miuix_color_red_light_solid_level1 = 0x7f060494;
    public static int miuix_color_red_light_solid_level2 = 0x7f060495;
    public static int miuix_color_red_light_solid_level3 = 0x7f060496;
    public static int miuix_color_red_solid_10 = 0x7f060497;
    public static int miuix_color_red_solid_100 = 0x7f060498;
    public static int miuix_color_red_solid_20 = 0x7f060499;
    public static int miuix_color_red_solid_30 = 0x7f06049a;
    public static int miuix_color_red_solid_40 = 0x7f06049b;
    public static int miuix_color_red_solid_50 = 0x7f06049c;
    public static int miuix_color_red_solid_60 = 0x7f06049d;
    public static int miuix_color_red_solid_70 = 0x7f06049e;
    public static int miuix_color_red_solid_80 = 0x7f06049f;
    public static int miuix_color_red_solid_90 = 0x7f0604a0;
    public static int miuix_color_skyblue_dark_level1 = 0x7f0604a1;
    public static int miuix_color_skyblue_light_level1 = 0x7f0604a2;
    /**
     * Teal has only the ten solid steps and no dark or light names at all, unlike every other
     * family that has a solid_N series.
     */
    public static int miuix_color_teal_solid_10 = 0x7f0604a3;
    public static int miuix_color_teal_solid_100 = 0x7f0604a4;
    public static int miuix_color_teal_solid_20 = 0x7f0604a5;
    public static int miuix_color_teal_solid_30 = 0x7f0604a6;
    public static int miuix_color_teal_solid_40 = 0x7f0604a7;
    public static int miuix_color_teal_solid_50 = 0x7f0604a8;
    public static int miuix_color_teal_solid_60 = 0x7f0604a9;
    public static int miuix_color_teal_solid_70 = 0x7f0604aa;
    public static int miuix_color_teal_solid_80 = 0x7f0604ab;
    public static int miuix_color_teal_solid_90 = 0x7f0604ac;
    /**
     * A single unsuffixed name. A separate miuix_recyclerview_card_transparent field further down
     * holds a different value, so the two are not interchangeable by value.
     */
    public static int miuix_color_transparent = 0x7f0604ad;
    public static int miuix_color_turquoise_dark_level1 = 0x7f0604ae;
    public static int miuix_color_turquoise_light_level1 = 0x7f0604af;
    public static int miuix_color_violet_dark_level1 = 0x7f0604b0;
    public static int miuix_color_violet_light_level1 = 0x7f0604b1;
    /**
     * The white levels mirror the black ones in shape but not in members. Besides the underscored
     * extras, white solid adds a 25 step that black solid lacks.
     */
    public static int miuix_color_white_level1 = 0x7f0604b2;
    public static int miuix_color_white_level10 = 0x7f0604b3;
    public static int miuix_color_white_level1_1 = 0x7f0604b4;
    public static int miuix_color_white_level2 = 0x7f0604b5;
    public static int miuix_color_white_level3 = 0x7f0604b6;
    public static int miuix_color_white_level3_1 = 0x7f0604b7;
    public static int miuix_color_white_level3_2 = 0x7f0604b8;
    public static int miuix_color_white_level3_3 = 0x7f0604b9;
    public static int miuix_color_white_level4 = 0x7f0604ba;
    public static int miuix_color_white_level5 = 0x7f0604bb;
    public static int miuix_color_white_level6 = 0x7f0604bc;
    public static int miuix_color_white_level7 = 0x7f0604bd;
    public static int miuix_color_white_level8 = 0x7f0604be;
    public static int miuix_color_white_level9 = 0x7f0604bf;
    public static int miuix_color_white_level9_1 = 0x7f0604c0;
    public static int miuix_color_white_solid_10 = 0x7f0604c1;
    public static int miuix_color_white_solid_100 = 0x7f0604c2;
    public static int miuix_color_white_solid_20 = 0x7f0604c3;
    public static int miuix_color_white_solid_25 = 0x7f0604c4;
    public static int miuix_color_white_solid_30 = 0x7f0604c5;
    public static int miuix_color_white_solid_40 = 0x7f0604c6;
    public static int miuix_color_white_solid_50 = 0x7f0604c7;
    public static int miuix_color_white_solid_60 = 0x7f0604c8;
    public static int miuix_color_white_solid_70 = 0x7f0604c9;
    public static int miuix_color_white_solid_80 = 0x7f0604ca;
    public static int miuix_color_white_solid_90 = 0x7f0604cb;
    /**
     * Yellow is the last family with the 38-name layout. Its solid_90 at 0x7f0604f1 closes the
     * color family names before the default entries begin.
     */
    public static int miuix_color_yellow_dark_level1 = 0x7f0604cc;
    public static int miuix_color_yellow_dark_level2 = 0x7f0604cd;
    public static int miuix_color_yellow_dark_level3 = 0x7f0604ce;
    public static int miuix_color_yellow_dark_primary_default = 0x7f0604cf;
    public static int miuix_color_yellow_dark_primary_disable = 0x7f0604d0;
    public static int miuix_color_yellow_dark_primary_hover = 0x7f0604d1;
    public static int miuix_color_yellow_dark_primary_pressed = 0x7f0604d2;
    public static int miuix_color_yellow_dark_secondary_default = 0x7f0604d3;
    public static int miuix_color_yellow_dark_secondary_disable = 0x7f0604d4;
    public static int miuix_color_yellow_dark_secondary_hover = 0x7f0604d5;
    public static int miuix_color_yellow_dark_secondary_pressed = 0x7f0604d6;
    public static int miuix_color_yellow_dark_solid_level1 = 0x7f0604d7;
    public static int miuix_color_yellow_dark_solid_level2 = 0x7f0604d8;
    public static int miuix_color_yellow_dark_solid_level3 = 0x7f0604d9;
    public static int miuix_color_yellow_light_level1 = 0x7f0604da;
    public static int miuix_color_yellow_light_level2 = 0x7f0604db;
    public static int miuix_color_yellow_light_level3 = 0x7f0604dc;
    public static int miuix_color_yellow_light_primary_default = 0x7f0604dd;
    public static int miuix_color_yellow_light_primary_disable = 0x7f0604de;
    public static int miuix_color_yellow_light_primary_hover = 0x7f0604df;
    public static int miuix_color_yellow_light_primary_pressed = 0x7f0604e0;
    public static int miuix_color_yellow_light_secondary_default = 0x7f0604e1;
    public static int miuix_color_yellow_light_secondary_disable = 0x7f0604e2;
    public static int miuix_color_yellow_light_secondary_hover = 0x7f0604e3;
    public static int miuix_color_yellow_light_secondary_pressed = 0x7f0604e4;
    public static int miuix_color_yellow_light_solid_level1 = 0x7f0604e5;
    public static int miuix_color_yellow_light_solid_level2 = 0x7f0604e6;
    public static int miuix_color_yellow_light_solid_level3 = 0x7f0604e7;
    public static int miuix_color_yellow_solid_10 = 0x7f0604e8;
    public static int miuix_color_yellow_solid_100 = 0x7f0604e9;
    public static int miuix_color_yellow_solid_20 = 0x7f0604ea;
    public static int miuix_color_yellow_solid_30 = 0x7f0604eb;
    public static int miuix_color_yellow_solid_40 = 0x7f0604ec;
    public static int miuix_color_yellow_solid_50 = 0x7f0604ed;
    public static int miuix_color_yellow_solid_60 = 0x7f0604ee;
    public static int miuix_color_yellow_solid_70 = 0x7f0604ef;
    public static int miuix_color_yellow_solid_80 = 0x7f0604f0;
    public static int miuix_color_yellow_solid_90 = 0x7f0604f1;
    /**
     * From here names mostly come in adjacent dark and light pairs. The exceptions are where a
     * longer name sorts between them: on_surface_dark and on_surface_light are split by the two
     * on_surface_empty_state names, surface_container_dark and surface_container_light by the
     * container_high names, and surface_dark and surface_light by surface_high and
     * surface_highest.
     */
    public static int miuix_default_card_drawable_color_dark = 0x7f0604f2;
    public static int miuix_default_card_drawable_color_light = 0x7f0604f3;
    public static int miuix_default_card_drawable_color_tint_dark = 0x7f0604f4;
    public static int miuix_default_card_drawable_color_tint_light = 0x7f0604f5;
    public static int miuix_default_card_drawable_press_fg_color_dark = 0x7f0604f6;
    public static int miuix_default_card_drawable_press_fg_color_light = 0x7f0604f7;
    public static int miuix_default_card_fg_color_dark = 0x7f0604f8;
    public static int miuix_default_card_fg_color_light = 0x7f0604f9;
    public static int miuix_default_color_action_icon_tint_dark = 0x7f0604fa;
    public static int miuix_default_color_action_icon_tint_light = 0x7f0604fb;
    public static int miuix_default_color_caution_container_dark = 0x7f0604fc;
    public static int miuix_default_color_caution_container_light = 0x7f0604fd;
    public static int miuix_default_color_caution_dark = 0x7f0604fe;
    public static int miuix_default_color_caution_light = 0x7f0604ff;
    public static int miuix_default_color_container_list_dark = 0x7f060500;
    public static int miuix_default_color_container_list_light = 0x7f060501;
    public static int miuix_default_color_container_list_solid_dark = 0x7f060502;
    public static int miuix_default_color_container_list_solid_light = 0x7f060503;
    public static int miuix_default_color_container_notice_bar_dark = 0x7f060504;
    public static int miuix_default_color_container_notice_bar_light = 0x7f060505;
    public static int miuix_default_color_error_container_dark = 0x7f060506;
    public static int miuix_default_color_error_container_light = 0x7f060507;
    public static int miuix_default_color_error_dark = 0x7f060508;
    public static int miuix_default_color_error_light = 0x7f060509;
    public static int miuix_default_color_mask_dark = 0x7f06050a;
    public static int miuix_default_color_mask_light = 0x7f06050b;
    public static int miuix_default_color_mask_menu_dark = 0x7f06050c;
    public static int miuix_default_color_mask_menu_light = 0x7f06050d;
    public static int miuix_default_color_on_caution_dark = 0x7f06050e;
    public static int miuix_default_color_on_caution_light = 0x7f06050f;
    public static int miuix_default_color_on_error_dark = 0x7f060510;
    public static int miuix_default_color_on_error_light = 0x7f060511;
    public static int miuix_default_color_on_primary_dark = 0x7f060512;
    public static int miuix_default_color_on_primary_light = 0x7f060513;
    public static int miuix_default_color_on_secondary_dark = 0x7f060514;
    public static int miuix_default_color_on_secondary_light = 0x7f060515;
    /**
     * The on_surface_empty_state pair is declared between on_surface_dark and on_surface_light,
     * because "on_surface_e" sorts before "on_surface_l".
     */
    public static int miuix_default_color_on_surface_dark = 0x7f060516;
    public static int miuix_default_color_on_surface_empty_state_dark = 0x7f060517;
    public static int miuix_default_color_on_surface_empty_state_light = 0x7f060518;
    public static int miuix_default_color_on_surface_light = 0x7f060519;
    public static int miuix_default_color_on_surface_octonary_dark = 0x7f06051a;
    public static int miuix_default_color_on_surface_octonary_light = 0x7f06051b;
    public static int miuix_default_color_on_surface_quaternary_dark = 0x7f06051c;
    public static int miuix_default_color_on_surface_quaternary_light = 0x7f06051d;
    public static int miuix_default_color_on_surface_secondary_dark = 0x7f06051e;
    public static int miuix_default_color_on_surface_secondary_light = 0x7f06051f;
    public static int miuix_default_color_on_surface_tertiary_dark = 0x7f060520;
    public static int miuix_default_color_on_surface_tertiary_light = 0x7f060521;
    public static int miuix_default_color_on_tertiary_dark = 0x7f060522;
    public static int miuix_default_color_on_tertiary_light = 0x7f060523;
    public static int miuix_default_color_outline_dark = 0x7f060524;
    public static int miuix_default_color_outline_light = 0x7f060525;
    public static int miuix_default_color_primary_dark = 0x7f060526;
    public static int miuix_default_color_primary_light = 0x7f060527;
    public static int miuix_default_color_secondary_dark = 0x7f060528;
    public static int miuix_default_color_secondary_light = 0x7f060529;
    /**
     * Four names separate surface_container_dark from its light partner at
     * miuix_default_color_surface_container_light, again because "high" sorts before "light".
     */
    public static int miuix_default_color_surface_container_dark = 0x7f06052a;
    public static int miuix_default_color_surface_container_high_dark = 0x7f06052b;
    public static int miuix_default_color_surface_container_high_light = 0x7f06052c;
    public static int miuix_default_color_surface_container_light = 0x7f06052d;
    public static int miuix_default_color_surface_container_list_dark = 0x7f06052e;
    public static int miuix_default_color_surface_container_list_light = 0x7f06052f;
    public static int miuix_default_color_surface_container_list_solid_dark = 0x7f060530;
    public static int miuix_default_color_surface_container_list_solid_light = 0x7f060531;
    public static int miuix_default_color_surface_container_low_dark = 0x7f060532;
    public static int miuix_default_color_surface_container_low_light = 0x7f060533;
    public static int miuix_default_color_surface_container_medium_dark = 0x7f060534;
    public static int miuix_default_color_surface_container_medium_light = 0x7f060535;
    public static int miuix_default_color_surface_dark = 0x7f060536;
    public static int miuix_default_color_surface_high_dark = 0x7f060537;
    public static int miuix_default_color_surface_high_light = 0x7f060538;
    public static int miuix_default_color_surface_highest_dark = 0x7f060539;
    public static int miuix_default_color_surface_highest_light = 0x7f06053a;
    public static int miuix_default_color_surface_light = 0x7f06053b;
    public static int miuix_default_color_surface_low_dark = 0x7f06053c;
    public static int miuix_default_color_surface_low_light = 0x7f06053d;
    public static int miuix_default_color_surface_medium_dark = 0x7f06053e;
    public static int miuix_default_color_surface_medium_light = 0x7f06053f;
    public static int miuix_default_color_surface_notice_bar_dark = 0x7f060540;
    public static int miuix_default_color_surface_notice_bar_light = 0x7f060541;
    public static int miuix_default_color_surface_popwindow_dark = 0x7f060542;
    public static int miuix_default_color_surface_popwindow_light = 0x7f060543;
    public static int miuix_default_color_tertiary_dark = 0x7f060544;
    public static int miuix_default_color_tertiary_light = 0x7f060545;
    /**
     * The folme names mix unsuffixed entries with dark and light ones. blink_tint has only an
     * unsuffixed form, hover_tint has all three, and touch_tint adds p1 to p3 under both dark and
     * light. A lookup that always appends dark or light would miss blink_tint.
     */
    public static int miuix_folme_color_blink_tint = 0x7f060546;
    public static int miuix_folme_color_hover_tint = 0x7f060547;
    public static int miuix_folme_color_hover_tint_dark = 0x7f060548;
    public static int miuix_folme_color_hover_tint_light = 0x7f060549;
    public static int miuix_folme_color_touch_tint = 0x7f06054a;
    public static int miuix_folme_color_touch_tint_dark = 0x7f06054b;
    public static int miuix_folme_color_touch_tint_dark_p1 = 0x7f06054c;
    public static int miuix_folme_color_touch_tint_dark_p2 = 0x7f06054d;
    public static int miuix_folme_color_touch_tint_dark_p3 = 0x7f06054e;
    public static int miuix_folme_color_touch_tint_light = 0x7f06054f;
    public static int miuix_folme_color_touch_tint_light_p1 = 0x7f060550;
    public static int miuix_folme_color_touch_tint_light_p2 = 0x7f060551;
    public static int miuix_folme_color_touch_tint_light_p3 = 0x7f060552;
    /**
     * The value jumps from 0x7f060552 on the line above to 0x7f0605ab here, ending the gap-free
     * run. The 16 recyclerview_card names through miuix_recyclerview_card_transparent are again
     * consecutive, 0x7f0605ab to 0x7f0605ba.
     */
    public static int miuix_recyclerview_card_group_background_dark = 0x7f0605ab;
    public static int miuix_recyclerview_card_group_background_light = 0x7f0605ac;
    /**
     * item_drag_background exists unsuffixed as well as in dark and light forms, each with its own
     * value. Choosing among the three is left to the reader of these fields.
     */
    public static int miuix_recyclerview_card_item_drag_background = 0x7f0605ad;
    public static int miuix_recyclerview_card_item_drag_background_dark = 0x7f0605ae;
    public static int miuix_recyclerview_card_item_drag_background_light = 0x7f0605af;
    public static int miuix_recyclerview_card_item_drag_shadow_background_dark = 0x7f0605b0;
    public static int miuix_recyclerview_card_item_drag_shadow_background_light = 0x7f0605b1;
    public static int miuix_recyclerview_card_item_hovered_mask_dark = 0x7f0605b2;
    public static int miuix_recyclerview_card_item_hovered_mask_light = 0x7f0605b3;
    public static int miuix_recyclerview_card_item_press_fg_color_dark = 0x7f0605b4;
    public static int miuix_recyclerview_card_item_press_fg_color_light = 0x7f0605b5;
    public static int miuix_recyclerview_card_item_pressed_mask_dark = 0x7f0605b6;
    public static int miuix_recyclerview_card_item_pressed_mask_light = 0x7f0605b7;
    public static int miuix_recyclerview_card_tint_color_dark = 0x7f0605b8;
    public static int miuix_recyclerview_card_tint_color_light = 0x7f0605b9;
    public static int miuix_recyclerview_card_transparent = 0x7f0605ba;
    /**
     * The remaining fields are not consecutive: 0x7f0605d8, 0x7f0605d9, 0x7f0605ee, 0x7f0605fa,
     * 0x7f06062f and 0x7f060630. Ordering by name still matches ordering by value.
     */
    public static int notification_action_color_filter = 0x7f0605d8;
    public static int notification_icon_bg_color = 0x7f0605d9;
    /**
     * These two names match the tails of the androidx_core_ entries at the top of the class but
     * hold different values. Matching by name suffix would confuse distinct entries.
     */
    public static int ripple_material_light = 0x7f0605ee;
    public static int secondary_text_default_material_light = 0x7f0605fa;
    /**
     * word_photo_color has an unsuffixed form and a dark form but no light form. Its values
     * 0x7f06062f and 0x7f060630 are the last and highest in the class.
     */
    public static int word_photo_color = 0x7f06062f;
    public static int word_photo_color_dark = 0x7f060630;

    /**
     * Private, so no instance can be made from outside the class. Together with the final class,
     * it leaves the static fields as the only way to use this type.
     */
    private R$color() {
    }
}
