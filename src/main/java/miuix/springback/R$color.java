/*
 * Holds 524 named int values for colors in a class that declares only static fields and cannot be
 * instantiated. Names appear in ascending ASCII order and the values rise with them, so no two
 * fields share a value. Within each name-prefix block, neighbouring fields differ by exactly one,
 * and the numbers jump between blocks. The class itself reads and combines none of the fields.
 * Because the fields are static but not final, each read returns whatever the field holds at that
 * moment. Static initialization sets them all on first use of the class.
 */
package miuix.springback;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. All state lives in static fields. The first active use of the class
 * triggers static initialization, which assigns every field from its literal in declaration order.
 * No initializer refers to another field, so that order does not affect any value.
 */
public final class R$color {
    /**
     * Private and empty, and the only constructor, so no code outside the class can create an
     * instance; the fields are reached through the class name.
     */
    private R$color() {
    }

    /**
     * The two androidx_core entries are adjacent, 2131099677 and 2131099678, and sit apart from
     * the rest: the next value, 2131100491, is 813 higher. Like every field here, this one is
     * public static but not final, so it is not a constant variable in Java terms. Its value is
     * read at run time rather than copied into other classes, it cannot serve as a switch case
     * label, and any code may reassign it, which changes what later readers see.
     */
    public static int androidx_core_ripple_material_light = 2131099677;
    public static int androidx_core_secondary_text_default_material_light = 2131099678;
    /**
     * The miuix_color_ block runs from here through miuix_color_yellow_solid_90: 423 fields with
     * consecutive values from 2131100491 to 2131100913. A quick consistency check is that last
     * minus first plus one equals the field count: 2131100913 - 2131100491 + 1 = 423. Hues are
     * ordered alphabetically by the word after miuix_color_. Within a hue the _dark group precedes
     * the _light group, because 'd' sorts before 'l'.
     */
    public static int miuix_color_apricotorange_dark_level1 = 2131100491;
    public static int miuix_color_apricotorange_dark_level2 = 2131100492;
    public static int miuix_color_apricotorange_light_level1 = 2131100493;
    public static int miuix_color_apricotorange_light_level2 = 2131100494;
    /**
     * The black_level names follow character order, not numeric order. Because '0' sorts before
     * '_', level10 (2131100496) comes between level1 (2131100495) and level1_1 (2131100497), and
     * level2 follows at 2131100498. Adding a level number to level1's value does not give that
     * level: for level2 it would give 2131100496, which is level10. The 15 fields end with level9
     * at 2131100509.
     */
    public static int miuix_color_black_level1 = 2131100495;
    public static int miuix_color_black_level10 = 2131100496;
    public static int miuix_color_black_level1_1 = 2131100497;
    public static int miuix_color_black_level2 = 2131100498;
    public static int miuix_color_black_level3 = 2131100499;
    public static int miuix_color_black_level3_1 = 2131100500;
    public static int miuix_color_black_level4 = 2131100501;
    public static int miuix_color_black_level4_1 = 2131100502;
    public static int miuix_color_black_level5 = 2131100503;
    public static int miuix_color_black_level6 = 2131100504;
    public static int miuix_color_black_level6_1 = 2131100505;
    public static int miuix_color_black_level6_2 = 2131100506;
    public static int miuix_color_black_level7 = 2131100507;
    public static int miuix_color_black_level8 = 2131100508;
    public static int miuix_color_black_level9 = 2131100509;
    /**
     * There are thirteen black_solid entries, from 2131100510 to 2131100522, with suffixes 10,
     * 100, 20, 30, 40, 45, 50, 60, 65, 70, 75, 80 and 90. The suffixes are not evenly spaced, and
     * 100 sorts directly after 10. So solid_100 is 2131100511 and solid_20 is 2131100512, and a
     * value cannot be computed from its suffix.
     */
    public static int miuix_color_black_solid_10 = 2131100510;
    public static int miuix_color_black_solid_100 = 2131100511;
    public static int miuix_color_black_solid_20 = 2131100512;
    public static int miuix_color_black_solid_30 = 2131100513;
    public static int miuix_color_black_solid_40 = 2131100514;
    public static int miuix_color_black_solid_45 = 2131100515;
    public static int miuix_color_black_solid_50 = 2131100516;
    public static int miuix_color_black_solid_60 = 2131100517;
    public static int miuix_color_black_solid_65 = 2131100518;
    public static int miuix_color_black_solid_70 = 2131100519;
    public static int miuix_color_black_solid_75 = 2131100520;
    public static int miuix_color_black_solid_80 = 2131100521;
    public static int miuix_color_black_solid_90 = 2131100522;
    /**
     * The blue family has 38 fields in three groups: 14 _dark entries, 14 _light entries, then ten
     * blue_solid entries. The dark and light groups share one ordered layout, so each light role
     * sits exactly 14 above its dark twin. For example, blue_dark_level1 is 2131100523 and
     * blue_light_level1 is 2131100537. The same 14 offset holds for deep_orange, deep_red, green,
     * grey, orange, purple, red and yellow.
     */
    public static int miuix_color_blue_dark_level1 = 2131100523;
    public static int miuix_color_blue_dark_level2 = 2131100524;
    public static int miuix_color_blue_dark_level3 = 2131100525;
    /**
     * In every family here, the primary and secondary roles each come in four states: default,
     * disable, hover and pressed, in that alphabetical order. Default is therefore the lowest of
     * the four and pressed the highest, three apart, as in 2131100526 to 2131100529.
     */
    public static int miuix_color_blue_dark_primary_default = 2131100526;
    public static int miuix_color_blue_dark_primary_disable = 2131100527;
    public static int miuix_color_blue_dark_primary_hover = 2131100528;
    public static int miuix_color_blue_dark_primary_pressed = 2131100529;
    public static int miuix_color_blue_dark_secondary_default = 2131100530;
    public static int miuix_color_blue_dark_secondary_disable = 2131100531;
    public static int miuix_color_blue_dark_secondary_hover = 2131100532;
    public static int miuix_color_blue_dark_secondary_pressed = 2131100533;
    /**
     * The solid_level1 to 3 entries close each dark or light group and are separate fields from
     * the level1 to 3 entries at its start. blue_dark_solid_level1 (2131100534) is eleven above
     * blue_dark_level1 (2131100523).
     */
    public static int miuix_color_blue_dark_solid_level1 = 2131100534;
    public static int miuix_color_blue_dark_solid_level2 = 2131100535;
    public static int miuix_color_blue_dark_solid_level3 = 2131100536;
    public static int miuix_color_blue_light_level1 = 2131100537;
    public static int miuix_color_blue_light_level2 = 2131100538;
    public static int miuix_color_blue_light_level3 = 2131100539;
    public static int miuix_color_blue_light_primary_default = 2131100540;
    public static int miuix_color_blue_light_primary_disable = 2131100541;
    public static int miuix_color_blue_light_primary_hover = 2131100542;
    public static int miuix_color_blue_light_primary_pressed = 2131100543;
    public static int miuix_color_blue_light_secondary_default = 2131100544;
    public static int miuix_color_blue_light_secondary_disable = 2131100545;
    public static int miuix_color_blue_light_secondary_hover = 2131100546;
    public static int miuix_color_blue_light_secondary_pressed = 2131100547;
    public static int miuix_color_blue_light_solid_level1 = 2131100548;
    public static int miuix_color_blue_light_solid_level2 = 2131100549;
    public static int miuix_color_blue_light_solid_level3 = 2131100550;
    /**
     * The ten blue_solid entries carry no dark or light variant and follow the light group. Suffix
     * 100 sorts second: blue_solid_10 is 2131100551, blue_solid_100 is 2131100552 and
     * blue_solid_20 is 2131100553. So the value for suffix n cannot be found as the first value
     * plus n/10.
     */
    public static int miuix_color_blue_solid_10 = 2131100551;
    public static int miuix_color_blue_solid_100 = 2131100552;
    public static int miuix_color_blue_solid_20 = 2131100553;
    public static int miuix_color_blue_solid_30 = 2131100554;
    public static int miuix_color_blue_solid_40 = 2131100555;
    public static int miuix_color_blue_solid_50 = 2131100556;
    public static int miuix_color_blue_solid_60 = 2131100557;
    public static int miuix_color_blue_solid_70 = 2131100558;
    public static int miuix_color_blue_solid_80 = 2131100559;
    public static int miuix_color_blue_solid_90 = 2131100560;
    /**
     * Chartreuse, cyan, lemonyellow, magenta, skyblue, turquoise and violet have only a level1
     * pair, dark then light, one apart (2131100561 and 2131100562 here). Apricotorange, above, has
     * level1 and level2 for each variant, and none of these hues has primary, secondary or solid
     * entries.
     */
    public static int miuix_color_chartreuse_dark_level1 = 2131100561;
    public static int miuix_color_chartreuse_light_level1 = 2131100562;
    public static int miuix_color_cyan_dark_level1 = 2131100563;
    public static int miuix_color_cyan_light_level1 = 2131100564;
    /**
     * The masks are named with the variant first, so the dark ones sort under 'd' here while their
     * light counterparts sort under 'l'. The light masks therefore sit 148 higher: 2131100565
     * against 2131100713 for the hovered masks.
     */
    public static int miuix_color_dark_hovered_mask = 2131100565;
    public static int miuix_color_dark_pressed_mask = 2131100566;
    /**
     * The deep_orange family has the 14-plus-14 dark and light layout, 28 fields in all, but no
     * solid_ entries under that name. It sorts before deep_red because 'o' precedes 'r'. Both sort
     * before deeporange because '_' precedes 'o'.
     */
    public static int miuix_color_deep_orange_dark_level1 = 2131100567;
    public static int miuix_color_deep_orange_dark_level2 = 2131100568;
    public static int miuix_color_deep_orange_dark_level3 = 2131100569;
    public static int miuix_color_deep_orange_dark_primary_default = 2131100570;
    public static int miuix_color_deep_orange_dark_primary_disable = 2131100571;
    public static int miuix_color_deep_orange_dark_primary_hover = 2131100572;
    public static int miuix_color_deep_orange_dark_primary_pressed = 2131100573;
    public static int miuix_color_deep_orange_dark_secondary_default = 2131100574;
    public static int miuix_color_deep_orange_dark_secondary_disable = 2131100575;
    public static int miuix_color_deep_orange_dark_secondary_hover = 2131100576;
    public static int miuix_color_deep_orange_dark_secondary_pressed = 2131100577;
    public static int miuix_color_deep_orange_dark_solid_level1 = 2131100578;
    public static int miuix_color_deep_orange_dark_solid_level2 = 2131100579;
    public static int miuix_color_deep_orange_dark_solid_level3 = 2131100580;
    public static int miuix_color_deep_orange_light_level1 = 2131100581;
    public static int miuix_color_deep_orange_light_level2 = 2131100582;
    public static int miuix_color_deep_orange_light_level3 = 2131100583;
    public static int miuix_color_deep_orange_light_primary_default = 2131100584;
    public static int miuix_color_deep_orange_light_primary_disable = 2131100585;
    public static int miuix_color_deep_orange_light_primary_hover = 2131100586;
    public static int miuix_color_deep_orange_light_primary_pressed = 2131100587;
    public static int miuix_color_deep_orange_light_secondary_default = 2131100588;
    public static int miuix_color_deep_orange_light_secondary_disable = 2131100589;
    public static int miuix_color_deep_orange_light_secondary_hover = 2131100590;
    public static int miuix_color_deep_orange_light_secondary_pressed = 2131100591;
    public static int miuix_color_deep_orange_light_solid_level1 = 2131100592;
    public static int miuix_color_deep_orange_light_solid_level2 = 2131100593;
    public static int miuix_color_deep_orange_light_solid_level3 = 2131100594;
    /**
     * deep_red likewise has 28 fields, from 2131100595 to 2131100622, with no solid_ set under its
     * own prefix.
     */
    public static int miuix_color_deep_red_dark_level1 = 2131100595;
    public static int miuix_color_deep_red_dark_level2 = 2131100596;
    public static int miuix_color_deep_red_dark_level3 = 2131100597;
    public static int miuix_color_deep_red_dark_primary_default = 2131100598;
    public static int miuix_color_deep_red_dark_primary_disable = 2131100599;
    public static int miuix_color_deep_red_dark_primary_hover = 2131100600;
    public static int miuix_color_deep_red_dark_primary_pressed = 2131100601;
    public static int miuix_color_deep_red_dark_secondary_default = 2131100602;
    public static int miuix_color_deep_red_dark_secondary_disable = 2131100603;
    public static int miuix_color_deep_red_dark_secondary_hover = 2131100604;
    public static int miuix_color_deep_red_dark_secondary_pressed = 2131100605;
    public static int miuix_color_deep_red_dark_solid_level1 = 2131100606;
    public static int miuix_color_deep_red_dark_solid_level2 = 2131100607;
    public static int miuix_color_deep_red_dark_solid_level3 = 2131100608;
    public static int miuix_color_deep_red_light_level1 = 2131100609;
    public static int miuix_color_deep_red_light_level2 = 2131100610;
    public static int miuix_color_deep_red_light_level3 = 2131100611;
    public static int miuix_color_deep_red_light_primary_default = 2131100612;
    public static int miuix_color_deep_red_light_primary_disable = 2131100613;
    public static int miuix_color_deep_red_light_primary_hover = 2131100614;
    public static int miuix_color_deep_red_light_primary_pressed = 2131100615;
    public static int miuix_color_deep_red_light_secondary_default = 2131100616;
    public static int miuix_color_deep_red_light_secondary_disable = 2131100617;
    public static int miuix_color_deep_red_light_secondary_hover = 2131100618;
    public static int miuix_color_deep_red_light_secondary_pressed = 2131100619;
    public static int miuix_color_deep_red_light_solid_level1 = 2131100620;
    public static int miuix_color_deep_red_light_solid_level2 = 2131100621;
    public static int miuix_color_deep_red_light_solid_level3 = 2131100622;
    /**
     * The ten solid entries after deep_red use the prefix deeporange, with no underscore. They
     * therefore come after the whole deep_red family rather than next to deep_orange.
     * deep_orange_light_solid_level3 is 2131100594 and deeporange_solid_10 is 2131100623, 29
     * higher. A search for deep_orange does not match these names.
     */
    public static int miuix_color_deeporange_solid_10 = 2131100623;
    public static int miuix_color_deeporange_solid_100 = 2131100624;
    public static int miuix_color_deeporange_solid_20 = 2131100625;
    public static int miuix_color_deeporange_solid_30 = 2131100626;
    public static int miuix_color_deeporange_solid_40 = 2131100627;
    public static int miuix_color_deeporange_solid_50 = 2131100628;
    public static int miuix_color_deeporange_solid_60 = 2131100629;
    public static int miuix_color_deeporange_solid_70 = 2131100630;
    public static int miuix_color_deeporange_solid_80 = 2131100631;
    public static int miuix_color_deeporange_solid_90 = 2131100632;
    /**
     * fg_common_state has only dark and light forms, one apart. The 'fg' prefix places it between
     * the deeporange and green blocks.
     */
    public static int miuix_color_fg_common_state_dark = 2131100633;
    public static int miuix_color_fg_common_state_light = 2131100634;
    /**
     * green follows the blue layout: 38 fields from 2131100635 to 2131100672. green_light_level1
     * is at 2131100649, 14 above green_dark_level1, and green_solid_10 starts the solid set at
     * 2131100663.
     */
    public static int miuix_color_green_dark_level1 = 2131100635;
    public static int miuix_color_green_dark_level2 = 2131100636;
    public static int miuix_color_green_dark_level3 = 2131100637;
    public static int miuix_color_green_dark_primary_default = 2131100638;
    public static int miuix_color_green_dark_primary_disable = 2131100639;
    public static int miuix_color_green_dark_primary_hover = 2131100640;
    public static int miuix_color_green_dark_primary_pressed = 2131100641;
    public static int miuix_color_green_dark_secondary_default = 2131100642;
    public static int miuix_color_green_dark_secondary_disable = 2131100643;
    public static int miuix_color_green_dark_secondary_hover = 2131100644;
    public static int miuix_color_green_dark_secondary_pressed = 2131100645;
    public static int miuix_color_green_dark_solid_level1 = 2131100646;
    public static int miuix_color_green_dark_solid_level2 = 2131100647;
    public static int miuix_color_green_dark_solid_level3 = 2131100648;
    public static int miuix_color_green_light_level1 = 2131100649;
    public static int miuix_color_green_light_level2 = 2131100650;
    public static int miuix_color_green_light_level3 = 2131100651;
    public static int miuix_color_green_light_primary_default = 2131100652;
    public static int miuix_color_green_light_primary_disable = 2131100653;
    public static int miuix_color_green_light_primary_hover = 2131100654;
    public static int miuix_color_green_light_primary_pressed = 2131100655;
    public static int miuix_color_green_light_secondary_default = 2131100656;
    public static int miuix_color_green_light_secondary_disable = 2131100657;
    public static int miuix_color_green_light_secondary_hover = 2131100658;
    public static int miuix_color_green_light_secondary_pressed = 2131100659;
    public static int miuix_color_green_light_solid_level1 = 2131100660;
    public static int miuix_color_green_light_solid_level2 = 2131100661;
    public static int miuix_color_green_light_solid_level3 = 2131100662;
    public static int miuix_color_green_solid_10 = 2131100663;
    public static int miuix_color_green_solid_100 = 2131100664;
    public static int miuix_color_green_solid_20 = 2131100665;
    public static int miuix_color_green_solid_30 = 2131100666;
    public static int miuix_color_green_solid_40 = 2131100667;
    public static int miuix_color_green_solid_50 = 2131100668;
    public static int miuix_color_green_solid_60 = 2131100669;
    public static int miuix_color_green_solid_70 = 2131100670;
    public static int miuix_color_green_solid_80 = 2131100671;
    public static int miuix_color_green_solid_90 = 2131100672;
    /**
     * grey repeats the 38-field layout from 2131100673 to 2131100710. It is the last full family
     * before the lemonyellow pair and the light masks.
     */
    public static int miuix_color_grey_dark_level1 = 2131100673;
    public static int miuix_color_grey_dark_level2 = 2131100674;
    public static int miuix_color_grey_dark_level3 = 2131100675;
    public static int miuix_color_grey_dark_primary_default = 2131100676;
    public static int miuix_color_grey_dark_primary_disable = 2131100677;
    public static int miuix_color_grey_dark_primary_hover = 2131100678;
    public static int miuix_color_grey_dark_primary_pressed = 2131100679;
    public static int miuix_color_grey_dark_secondary_default = 2131100680;
    public static int miuix_color_grey_dark_secondary_disable = 2131100681;
    public static int miuix_color_grey_dark_secondary_hover = 2131100682;
    public static int miuix_color_grey_dark_secondary_pressed = 2131100683;
    public static int miuix_color_grey_dark_solid_level1 = 2131100684;
    public static int miuix_color_grey_dark_solid_level2 = 2131100685;
    public static int miuix_color_grey_dark_solid_level3 = 2131100686;
    public static int miuix_color_grey_light_level1 = 2131100687;
    public static int miuix_color_grey_light_level2 = 2131100688;
    public static int miuix_color_grey_light_level3 = 2131100689;
    public static int miuix_color_grey_light_primary_default = 2131100690;
    public static int miuix_color_grey_light_primary_disable = 2131100691;
    public static int miuix_color_grey_light_primary_hover = 2131100692;
    public static int miuix_color_grey_light_primary_pressed = 2131100693;
    public static int miuix_color_grey_light_secondary_default = 2131100694;
    public static int miuix_color_grey_light_secondary_disable = 2131100695;
    public static int miuix_color_grey_light_secondary_hover = 2131100696;
    public static int miuix_color_grey_light_secondary_pressed = 2131100697;
    public static int miuix_color_grey_light_solid_level1 = 2131100698;
    public static int miuix_color_grey_light_solid_level2 = 2131100699;
    public static int miuix_color_grey_light_solid_level3 = 2131100700;
    public static int miuix_color_grey_solid_10 = 2131100701;
    public static int miuix_color_grey_solid_100 = 2131100702;
    public static int miuix_color_grey_solid_20 = 2131100703;
    public static int miuix_color_grey_solid_30 = 2131100704;
    public static int miuix_color_grey_solid_40 = 2131100705;
    public static int miuix_color_grey_solid_50 = 2131100706;
    public static int miuix_color_grey_solid_60 = 2131100707;
    public static int miuix_color_grey_solid_70 = 2131100708;
    public static int miuix_color_grey_solid_80 = 2131100709;
    public static int miuix_color_grey_solid_90 = 2131100710;
    public static int miuix_color_lemonyellow_dark_level1 = 2131100711;
    public static int miuix_color_lemonyellow_light_level1 = 2131100712;
    /**
     * The light masks match the dark masks above only by name. Like the dark pair, they are one
     * apart: 2131100713 and 2131100714.
     */
    public static int miuix_color_light_hovered_mask = 2131100713;
    public static int miuix_color_light_pressed_mask = 2131100714;
    public static int miuix_color_magenta_dark_level1 = 2131100715;
    public static int miuix_color_magenta_light_level1 = 2131100716;
    /**
     * orange fills 2131100717 to 2131100754 in the standard 38-field layout. Apricotorange,
     * deep_orange and deeporange begin with other letters, so they sit elsewhere in the order
     * rather than beside it.
     */
    public static int miuix_color_orange_dark_level1 = 2131100717;
    public static int miuix_color_orange_dark_level2 = 2131100718;
    public static int miuix_color_orange_dark_level3 = 2131100719;
    public static int miuix_color_orange_dark_primary_default = 2131100720;
    public static int miuix_color_orange_dark_primary_disable = 2131100721;
    public static int miuix_color_orange_dark_primary_hover = 2131100722;
    public static int miuix_color_orange_dark_primary_pressed = 2131100723;
    public static int miuix_color_orange_dark_secondary_default = 2131100724;
    public static int miuix_color_orange_dark_secondary_disable = 2131100725;
    public static int miuix_color_orange_dark_secondary_hover = 2131100726;
    public static int miuix_color_orange_dark_secondary_pressed = 2131100727;
    public static int miuix_color_orange_dark_solid_level1 = 2131100728;
    public static int miuix_color_orange_dark_solid_level2 = 2131100729;
    public static int miuix_color_orange_dark_solid_level3 = 2131100730;
    public static int miuix_color_orange_light_level1 = 2131100731;
    public static int miuix_color_orange_light_level2 = 2131100732;
    public static int miuix_color_orange_light_level3 = 2131100733;
    public static int miuix_color_orange_light_primary_default = 2131100734;
    public static int miuix_color_orange_light_primary_disable = 2131100735;
    public static int miuix_color_orange_light_primary_hover = 2131100736;
    public static int miuix_color_orange_light_primary_pressed = 2131100737;
    public static int miuix_color_orange_light_secondary_default = 2131100738;
    public static int miuix_color_orange_light_secondary_disable = 2131100739;
    public static int miuix_color_orange_light_secondary_hover = 2131100740;
    public static int miuix_color_orange_light_secondary_pressed = 2131100741;
    public static int miuix_color_orange_light_solid_level1 = 2131100742;
    public static int miuix_color_orange_light_solid_level2 = 2131100743;
    public static int miuix_color_orange_light_solid_level3 = 2131100744;
    public static int miuix_color_orange_solid_10 = 2131100745;
    public static int miuix_color_orange_solid_100 = 2131100746;
    public static int miuix_color_orange_solid_20 = 2131100747;
    public static int miuix_color_orange_solid_30 = 2131100748;
    public static int miuix_color_orange_solid_40 = 2131100749;
    public static int miuix_color_orange_solid_50 = 2131100750;
    public static int miuix_color_orange_solid_60 = 2131100751;
    public static int miuix_color_orange_solid_70 = 2131100752;
    public static int miuix_color_orange_solid_80 = 2131100753;
    public static int miuix_color_orange_solid_90 = 2131100754;
    /**
     * pure_black and pure_white are single entries with no dark or light variant. They sort before
     * purple because, after 'pur', 'e' precedes 'p'. Their values differ from miuix_sbl_black and
     * miuix_sbl_white further down (2131101115 and 2131101122), so the two sets are not
     * interchangeable by value.
     */
    public static int miuix_color_pure_black = 2131100755;
    public static int miuix_color_pure_white = 2131100756;
    /**
     * purple spans 2131100757 to 2131100794 in the 38-field layout, dark group first.
     */
    public static int miuix_color_purple_dark_level1 = 2131100757;
    public static int miuix_color_purple_dark_level2 = 2131100758;
    public static int miuix_color_purple_dark_level3 = 2131100759;
    public static int miuix_color_purple_dark_primary_default = 2131100760;
    public static int miuix_color_purple_dark_primary_disable = 2131100761;
    public static int miuix_color_purple_dark_primary_hover = 2131100762;
    public static int miuix_color_purple_dark_primary_pressed = 2131100763;
    public static int miuix_color_purple_dark_secondary_default = 2131100764;
    public static int miuix_color_purple_dark_secondary_disable = 2131100765;
    public static int miuix_color_purple_dark_secondary_hover = 2131100766;
    public static int miuix_color_purple_dark_secondary_pressed = 2131100767;
    public static int miuix_color_purple_dark_solid_level1 = 2131100768;
    public static int miuix_color_purple_dark_solid_level2 = 2131100769;
    public static int miuix_color_purple_dark_solid_level3 = 2131100770;
    public static int miuix_color_purple_light_level1 = 2131100771;
    public static int miuix_color_purple_light_level2 = 2131100772;
    public static int miuix_color_purple_light_level3 = 2131100773;
    public static int miuix_color_purple_light_primary_default = 2131100774;
    public static int miuix_color_purple_light_primary_disable = 2131100775;
    public static int miuix_color_purple_light_primary_hover = 2131100776;
    public static int miuix_color_purple_light_primary_pressed = 2131100777;
    public static int miuix_color_purple_light_secondary_default = 2131100778;
    public static int miuix_color_purple_light_secondary_disable = 2131100779;
    public static int miuix_color_purple_light_secondary_hover = 2131100780;
    public static int miuix_color_purple_light_secondary_pressed = 2131100781;
    public static int miuix_color_purple_light_solid_level1 = 2131100782;
    public static int miuix_color_purple_light_solid_level2 = 2131100783;
    public static int miuix_color_purple_light_solid_level3 = 2131100784;
    public static int miuix_color_purple_solid_10 = 2131100785;
    public static int miuix_color_purple_solid_100 = 2131100786;
    public static int miuix_color_purple_solid_20 = 2131100787;
    public static int miuix_color_purple_solid_30 = 2131100788;
    public static int miuix_color_purple_solid_40 = 2131100789;
    public static int miuix_color_purple_solid_50 = 2131100790;
    public static int miuix_color_purple_solid_60 = 2131100791;
    public static int miuix_color_purple_solid_70 = 2131100792;
    public static int miuix_color_purple_solid_80 = 2131100793;
    public static int miuix_color_purple_solid_90 = 2131100794;
    /**
     * red spans 2131100795 to 2131100832 in the same layout; red_light_level1 is 2131100809, 14
     * above red_dark_level1.
     */
    public static int miuix_color_red_dark_level1 = 2131100795;
    public static int miuix_color_red_dark_level2 = 2131100796;
    public static int miuix_color_red_dark_level3 = 2131100797;
    public static int miuix_color_red_dark_primary_default = 2131100798;
    public static int miuix_color_red_dark_primary_disable = 2131100799;
    public static int miuix_color_red_dark_primary_hover = 2131100800;
    public static int miuix_color_red_dark_primary_pressed = 2131100801;
    public static int miuix_color_red_dark_secondary_default = 2131100802;
    public static int miuix_color_red_dark_secondary_disable = 2131100803;
    public static int miuix_color_red_dark_secondary_hover = 2131100804;
    public static int miuix_color_red_dark_secondary_pressed = 2131100805;
    public static int miuix_color_red_dark_solid_level1 = 2131100806;
    public static int miuix_color_red_dark_solid_level2 = 2131100807;
    public static int miuix_color_red_dark_solid_level3 = 2131100808;
    public static int miuix_color_red_light_level1 = 2131100809;
    public static int miuix_color_red_light_level2 = 2131100810;
    public static int miuix_color_red_light_level3 = 2131100811;
    public static int miuix_color_red_light_primary_default = 2131100812;
    public static int miuix_color_red_light_primary_disable = 2131100813;
    public static int miuix_color_red_light_primary_hover = 2131100814;
    public static int miuix_color_red_light_primary_pressed = 2131100815;
    public static int miuix_color_red_light_secondary_default = 2131100816;
    public static int miuix_color_red_light_secondary_disable = 2131100817;
    public static int miuix_color_red_light_secondary_hover = 2131100818;
    public static int miuix_color_red_light_secondary_pressed = 2131100819;
    public static int miuix_color_red_light_solid_level1 = 2131100820;
    public static int miuix_color_red_light_solid_level2 = 2131100821;
    public static int miuix_color_red_light_solid_level3 = 2131100822;
    public static int miuix_color_red_solid_10 = 2131100823;
    public static int miuix_color_red_solid_100 = 2131100824;
    public static int miuix_color_red_solid_20 = 2131100825;
    public static int miuix_color_red_solid_30 = 2131100826;
    public static int miuix_color_red_solid_40 = 2131100827;
    public static int miuix_color_red_solid_50 = 2131100828;
    public static int miuix_color_red_solid_60 = 2131100829;
    public static int miuix_color_red_solid_70 = 2131100830;
    public static int miuix_color_red_solid_80 = 2131100831;
    public static int miuix_color_red_solid_90 = 2131100832;
    public static int miuix_color_skyblue_dark_level1 = 2131100833;
    public static int miuix_color_skyblue_light_level1 = 2131100834;
    /**
     * teal has only the ten solid entries, from 2131100835 to 2131100844, and no level, primary or
     * secondary groups.
     */
    public static int miuix_color_teal_solid_10 = 2131100835;
    public static int miuix_color_teal_solid_100 = 2131100836;
    public static int miuix_color_teal_solid_20 = 2131100837;
    public static int miuix_color_teal_solid_30 = 2131100838;
    public static int miuix_color_teal_solid_40 = 2131100839;
    public static int miuix_color_teal_solid_50 = 2131100840;
    public static int miuix_color_teal_solid_60 = 2131100841;
    public static int miuix_color_teal_solid_70 = 2131100842;
    public static int miuix_color_teal_solid_80 = 2131100843;
    public static int miuix_color_teal_solid_90 = 2131100844;
    /**
     * miuix_color_transparent (2131100845) and miuix_sbl_transparent (2131101121) are separate
     * fields with different values, and nothing in the class links them.
     */
    public static int miuix_color_transparent = 2131100845;
    public static int miuix_color_turquoise_dark_level1 = 2131100846;
    public static int miuix_color_turquoise_light_level1 = 2131100847;
    public static int miuix_color_violet_dark_level1 = 2131100848;
    public static int miuix_color_violet_light_level1 = 2131100849;
    /**
     * The 15 white_level entries have the same character ordering as black_level, so level10 again
     * sits between level1 and level1_1. White has level3_2, level3_3 and level9_1, which black
     * lacks. Black has level4_1, level6_1 and level6_2, which white lacks.
     */
    public static int miuix_color_white_level1 = 2131100850;
    public static int miuix_color_white_level10 = 2131100851;
    public static int miuix_color_white_level1_1 = 2131100852;
    public static int miuix_color_white_level2 = 2131100853;
    public static int miuix_color_white_level3 = 2131100854;
    public static int miuix_color_white_level3_1 = 2131100855;
    public static int miuix_color_white_level3_2 = 2131100856;
    public static int miuix_color_white_level3_3 = 2131100857;
    public static int miuix_color_white_level4 = 2131100858;
    public static int miuix_color_white_level5 = 2131100859;
    public static int miuix_color_white_level6 = 2131100860;
    public static int miuix_color_white_level7 = 2131100861;
    public static int miuix_color_white_level8 = 2131100862;
    public static int miuix_color_white_level9 = 2131100863;
    public static int miuix_color_white_level9_1 = 2131100864;
    /**
     * There are eleven white_solid entries, from 2131100865 to 2131100875, with suffixes 10, 100,
     * 20, 25, and 30 to 90 in tens. black_solid has 45, 65 and 75 but no 25. So a suffix that
     * exists for one of these colors cannot be assumed to exist for the other.
     */
    public static int miuix_color_white_solid_10 = 2131100865;
    public static int miuix_color_white_solid_100 = 2131100866;
    public static int miuix_color_white_solid_20 = 2131100867;
    public static int miuix_color_white_solid_25 = 2131100868;
    public static int miuix_color_white_solid_30 = 2131100869;
    public static int miuix_color_white_solid_40 = 2131100870;
    public static int miuix_color_white_solid_50 = 2131100871;
    public static int miuix_color_white_solid_60 = 2131100872;
    public static int miuix_color_white_solid_70 = 2131100873;
    public static int miuix_color_white_solid_80 = 2131100874;
    public static int miuix_color_white_solid_90 = 2131100875;
    /**
     * yellow is the last hue family. It ends the miuix_color_ block at yellow_solid_90,
     * 2131100913.
     */
    public static int miuix_color_yellow_dark_level1 = 2131100876;
    public static int miuix_color_yellow_dark_level2 = 2131100877;
    public static int miuix_color_yellow_dark_level3 = 2131100878;
    public static int miuix_color_yellow_dark_primary_default = 2131100879;
    public static int miuix_color_yellow_dark_primary_disable = 2131100880;
    public static int miuix_color_yellow_dark_primary_hover = 2131100881;
    public static int miuix_color_yellow_dark_primary_pressed = 2131100882;
    public static int miuix_color_yellow_dark_secondary_default = 2131100883;
    public static int miuix_color_yellow_dark_secondary_disable = 2131100884;
    public static int miuix_color_yellow_dark_secondary_hover = 2131100885;
    public static int miuix_color_yellow_dark_secondary_pressed = 2131100886;
    public static int miuix_color_yellow_dark_solid_level1 = 2131100887;
    public static int miuix_color_yellow_dark_solid_level2 = 2131100888;
    public static int miuix_color_yellow_dark_solid_level3 = 2131100889;
    public static int miuix_color_yellow_light_level1 = 2131100890;
    public static int miuix_color_yellow_light_level2 = 2131100891;
    public static int miuix_color_yellow_light_level3 = 2131100892;
    public static int miuix_color_yellow_light_primary_default = 2131100893;
    public static int miuix_color_yellow_light_primary_disable = 2131100894;
    public static int miuix_color_yellow_light_primary_hover = 2131100895;
    public static int miuix_color_yellow_light_primary_pressed = 2131100896;
    public static int miuix_color_yellow_light_secondary_default = 2131100897;
    public static int miuix_color_yellow_light_secondary_disable = 2131100898;
    public static int miuix_color_yellow_light_secondary_hover = 2131100899;
    public static int miuix_color_yellow_light_secondary_pressed = 2131100900;
    public static int miuix_color_yellow_light_solid_level1 = 2131100901;
    public static int miuix_color_yellow_light_solid_level2 = 2131100902;
    public static int miuix_color_yellow_light_solid_level3 = 2131100903;
    public static int miuix_color_yellow_solid_10 = 2131100904;
    public static int miuix_color_yellow_solid_100 = 2131100905;
    public static int miuix_color_yellow_solid_20 = 2131100906;
    public static int miuix_color_yellow_solid_30 = 2131100907;
    public static int miuix_color_yellow_solid_40 = 2131100908;
    public static int miuix_color_yellow_solid_50 = 2131100909;
    public static int miuix_color_yellow_solid_60 = 2131100910;
    public static int miuix_color_yellow_solid_70 = 2131100911;
    public static int miuix_color_yellow_solid_80 = 2131100912;
    public static int miuix_color_yellow_solid_90 = 2131100913;
    /**
     * After 2131100913 the numbers resume at 2131100922, nine higher. From there they run for 89
     * consecutive entries, ending with miuix_folme_color_touch_tint_light_p3 at 2131101010. Every
     * miuix_default_color name ends in _dark or _light, and each of its 38 roles has both, dark
     * first. Light is one above dark only when no other name sorts between the two.
     */
    public static int miuix_default_color_action_icon_tint_dark = 2131100922;
    public static int miuix_default_color_action_icon_tint_light = 2131100923;
    /**
     * caution_container sorts before caution because 'c' precedes 'd' after 'caution_'. So the
     * container pair (2131100924, 2131100925) comes before the plain pair (2131100926,
     * 2131100927).
     */
    public static int miuix_default_color_caution_container_dark = 2131100924;
    public static int miuix_default_color_caution_container_light = 2131100925;
    public static int miuix_default_color_caution_dark = 2131100926;
    public static int miuix_default_color_caution_light = 2131100927;
    public static int miuix_default_color_container_list_dark = 2131100928;
    public static int miuix_default_color_container_list_light = 2131100929;
    public static int miuix_default_color_container_list_solid_dark = 2131100930;
    public static int miuix_default_color_container_list_solid_light = 2131100931;
    public static int miuix_default_color_container_notice_bar_dark = 2131100932;
    public static int miuix_default_color_container_notice_bar_light = 2131100933;
    public static int miuix_default_color_error_container_dark = 2131100934;
    public static int miuix_default_color_error_container_light = 2131100935;
    public static int miuix_default_color_error_dark = 2131100936;
    public static int miuix_default_color_error_light = 2131100937;
    public static int miuix_default_color_mask_dark = 2131100938;
    public static int miuix_default_color_mask_light = 2131100939;
    public static int miuix_default_color_mask_menu_dark = 2131100940;
    public static int miuix_default_color_mask_menu_light = 2131100941;
    public static int miuix_default_color_on_caution_dark = 2131100942;
    public static int miuix_default_color_on_caution_light = 2131100943;
    public static int miuix_default_color_on_error_dark = 2131100944;
    public static int miuix_default_color_on_error_light = 2131100945;
    public static int miuix_default_color_on_primary_dark = 2131100946;
    public static int miuix_default_color_on_primary_light = 2131100947;
    public static int miuix_default_color_on_secondary_dark = 2131100948;
    public static int miuix_default_color_on_secondary_light = 2131100949;
    /**
     * on_surface_dark (2131100950) and on_surface_light (2131100953) are three apart. The
     * on_surface_empty_state pair sorts between them, and the octonary, quaternary, secondary and
     * tertiary roles follow the plain light entry.
     */
    public static int miuix_default_color_on_surface_dark = 2131100950;
    public static int miuix_default_color_on_surface_empty_state_dark = 2131100951;
    public static int miuix_default_color_on_surface_empty_state_light = 2131100952;
    public static int miuix_default_color_on_surface_light = 2131100953;
    public static int miuix_default_color_on_surface_octonary_dark = 2131100954;
    public static int miuix_default_color_on_surface_octonary_light = 2131100955;
    public static int miuix_default_color_on_surface_quaternary_dark = 2131100956;
    public static int miuix_default_color_on_surface_quaternary_light = 2131100957;
    public static int miuix_default_color_on_surface_secondary_dark = 2131100958;
    public static int miuix_default_color_on_surface_secondary_light = 2131100959;
    public static int miuix_default_color_on_surface_tertiary_dark = 2131100960;
    public static int miuix_default_color_on_surface_tertiary_light = 2131100961;
    public static int miuix_default_color_on_tertiary_dark = 2131100962;
    public static int miuix_default_color_on_tertiary_light = 2131100963;
    public static int miuix_default_color_outline_dark = 2131100964;
    public static int miuix_default_color_outline_light = 2131100965;
    public static int miuix_default_color_primary_dark = 2131100966;
    public static int miuix_default_color_primary_light = 2131100967;
    public static int miuix_default_color_secondary_dark = 2131100968;
    public static int miuix_default_color_secondary_light = 2131100969;
    /**
     * surface_container_dark is 2131100970 but surface_container_light is 2131100973, with the
     * high pair between them. The list, list_solid, low and medium roles follow the light entry.
     */
    public static int miuix_default_color_surface_container_dark = 2131100970;
    public static int miuix_default_color_surface_container_high_dark = 2131100971;
    public static int miuix_default_color_surface_container_high_light = 2131100972;
    public static int miuix_default_color_surface_container_light = 2131100973;
    public static int miuix_default_color_surface_container_list_dark = 2131100974;
    public static int miuix_default_color_surface_container_list_light = 2131100975;
    public static int miuix_default_color_surface_container_list_solid_dark = 2131100976;
    public static int miuix_default_color_surface_container_list_solid_light = 2131100977;
    public static int miuix_default_color_surface_container_low_dark = 2131100978;
    public static int miuix_default_color_surface_container_low_light = 2131100979;
    public static int miuix_default_color_surface_container_medium_dark = 2131100980;
    public static int miuix_default_color_surface_container_medium_light = 2131100981;
    /**
     * surface_dark (2131100982) and surface_light (2131100987) are five apart, because the
     * surface_high and surface_highest pairs sort between them ('h' before 'l'). The low, medium,
     * notice_bar and popwindow roles follow.
     */
    public static int miuix_default_color_surface_dark = 2131100982;
    public static int miuix_default_color_surface_high_dark = 2131100983;
    public static int miuix_default_color_surface_high_light = 2131100984;
    public static int miuix_default_color_surface_highest_dark = 2131100985;
    public static int miuix_default_color_surface_highest_light = 2131100986;
    public static int miuix_default_color_surface_light = 2131100987;
    public static int miuix_default_color_surface_low_dark = 2131100988;
    public static int miuix_default_color_surface_low_light = 2131100989;
    public static int miuix_default_color_surface_medium_dark = 2131100990;
    public static int miuix_default_color_surface_medium_light = 2131100991;
    public static int miuix_default_color_surface_notice_bar_dark = 2131100992;
    public static int miuix_default_color_surface_notice_bar_light = 2131100993;
    public static int miuix_default_color_surface_popwindow_dark = 2131100994;
    public static int miuix_default_color_surface_popwindow_light = 2131100995;
    public static int miuix_default_color_tertiary_dark = 2131100996;
    public static int miuix_default_color_tertiary_light = 2131100997;
    /**
     * The 13 miuix_folme_color entries, from 2131100998 to 2131101010, mix suffixed and unsuffixed
     * names. hover_tint and touch_tint exist without a variant alongside their _dark and _light
     * forms, while blink_tint has only the unsuffixed form.
     */
    public static int miuix_folme_color_blink_tint = 2131100998;
    public static int miuix_folme_color_hover_tint = 2131100999;
    public static int miuix_folme_color_hover_tint_dark = 2131101000;
    public static int miuix_folme_color_hover_tint_light = 2131101001;
    public static int miuix_folme_color_touch_tint = 2131101002;
    public static int miuix_folme_color_touch_tint_dark = 2131101003;
    /**
     * touch_tint_dark_p1 to p3 follow touch_tint_dark directly, and the light form repeats that
     * pattern. As a result, touch_tint_light (2131101007) is four above touch_tint_dark
     * (2131101003).
     */
    public static int miuix_folme_color_touch_tint_dark_p1 = 2131101004;
    public static int miuix_folme_color_touch_tint_dark_p2 = 2131101005;
    public static int miuix_folme_color_touch_tint_dark_p3 = 2131101006;
    public static int miuix_folme_color_touch_tint_light = 2131101007;
    public static int miuix_folme_color_touch_tint_light_p1 = 2131101008;
    public static int miuix_folme_color_touch_tint_light_p2 = 2131101009;
    public static int miuix_folme_color_touch_tint_light_p3 = 2131101010;
    /**
     * The eight miuix_sbl entries start at 2131101115, 105 above the last folme value, and run
     * consecutively to 2131101122. The four locked_ names come as blue and gray pairs, plain first
     * and then text.
     */
    public static int miuix_sbl_black = 2131101115;
    public static int miuix_sbl_loading_light = 2131101116;
    public static int miuix_sbl_locked_blue = 2131101117;
    public static int miuix_sbl_locked_gray = 2131101118;
    public static int miuix_sbl_locked_text_blue = 2131101119;
    public static int miuix_sbl_locked_text_gray = 2131101120;
    public static int miuix_sbl_transparent = 2131101121;
    public static int miuix_sbl_white = 2131101122;
    /**
     * The last two entries resume at 2131101144, 22 above miuix_sbl_white, and are adjacent.
     * 2131101145 is the highest value in the class.
     */
    public static int notification_action_color_filter = 2131101144;
    public static int notification_icon_bg_color = 2131101145;
}
