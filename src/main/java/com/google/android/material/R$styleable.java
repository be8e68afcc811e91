/*
 * Holds arrays of attribute resource ids in the form that Android's obtainStyledAttributes takes
 * as its attrs argument. The static block fills every field once, when the class is first used.
 * The returned TypedArray is read by position, so index i holds the value for the id at element i.
 * Adding, removing or moving an id therefore changes what every later index reads.
 */
package com.google.android.material;

/**
 * Being abstract, the class cannot be instantiated directly and serves only as a holder for its
 * static arrays.
 */
public abstract class R$styleable {

    public static final int[] Badge;
    public static final int[] BaseProgressIndicator;
    public static final int[] BottomSheetBehavior_Layout;
    public static final int[] CardView;
    public static final int[] Chip;
    public static final int[] ChipGroup;
    public static final int[] ClockFaceView;
    public static final int[] ClockHandView;
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout;
    public static final int[] FloatingActionButton;
    public static final int[] FloatingActionButton_Behavior_Layout;
    public static final int[] FlowLayout;
    public static final int[] ForegroundLinearLayout;
    public static final int[] LinearProgressIndicator;
    public static final int[] MaterialAlertDialog;
    public static final int[] MaterialAutoCompleteTextView;
    public static final int[] MaterialButton;
    public static final int[] MaterialButtonToggleGroup;
    public static final int[] MaterialCalendar;
    public static final int[] MaterialCalendarItem;
    public static final int[] MaterialCardView;
    public static final int[] MaterialCheckBox;
    public static final int[] MaterialRadioButton;
    /**
     * Its two ids, 2130969412 and 2130969415, also appear in BottomSheetBehavior_Layout, Chip,
     * FloatingActionButton, MaterialButton, MaterialCardView and TextInputLayout, so each of those
     * reads the same two attributes.
     */
    public static final int[] MaterialShape;
    public static final int[] MaterialTextAppearance;
    public static final int[] MaterialTextView;
    public static final int[] MaterialToolbar;
    public static final int[] RadialViewGroup;
    public static final int[] ScrollingViewBehavior_Layout;
    public static final int[] ShapeAppearance;
    public static final int[] SnackbarLayout;
    /**
     * Its single id, 2130969633, is also the last element of MaterialCheckBox and
     * MaterialRadioButton.
     */
    public static final int[] SwitchMaterial;
    public static final int[] TabLayout;
    public static final int[] TextAppearance;
    public static final int[] TextInputEditText;
    public static final int[] TextInputLayout;
    public static final int[] ThemeEnforcement;

    static {
        // Each array keeps its ids in ascending order, with the smaller ids ahead of the larger
        // ones; CardView, for example, starts 16843071, 16843072 and then 2130968703. A new id has
        // to go into its sorted place.
        Badge = new int[]{ 2130968639, 2130968649, 2130968650, 2130968652, 2130968653, 2130968654, 2130969044, 2130969045, 2130969270, 2130969324, 2130969635, 2130969636 };
        BaseProgressIndicator = new int[]{ 16843065, 2130969034, 2130969062, 2130969281, 2130969418, 2130969420, 2130969614, 2130969617, 2130969619 };
        // Three smaller ids lead here, so the larger ids begin at index 3 with 2130968647.
        BottomSheetBehavior_Layout = new int[]{ 16843039, 16843040, 16843840, 2130968647, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969023, 2130969227, 2130969228, 2130969229, 2130969335, 2130969337, 2130969338, 2130969341, 2130969412, 2130969415 };
        CardView = new int[]{ 16843071, 16843072, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968832, 2130968833, 2130968835, 2130968836, 2130968838 };
        // Seven smaller ids lead, so the larger run begins at index 7 with 2130968719.
        Chip = new int[]{ 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968719, 2130968720, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968742, 2130968743, 2130968744, 2130968746, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968935, 2130969035, 2130969048, 2130969052, 2130969394, 2130969412, 2130969415, 2130969422, 2130969556, 2130969566 };
        ChipGroup = new int[]{ 2130968718, 2130968738, 2130968739, 2130968740, 2130969410, 2130969430, 2130969431 };
        ClockFaceView = new int[]{ 2130968751, 2130968754 };
        ClockHandView = new int[]{ 2130968752, 2130969258, 2130969411 };
        ExtendedFloatingActionButton_Behavior_Layout = new int[]{ 2130968659, 2130968660 };
        FloatingActionButton = new int[]{ 16842766, 2130968647, 2130968648, 2130968670, 2130968920, 2130968935, 2130968968, 2130968969, 2130969035, 2130969046, 2130969272, 2130969376, 2130969394, 2130969412, 2130969415, 2130969422, 2130969632 };
        // Holds only the first of the two ids in ExtendedFloatingActionButton_Behavior_Layout, so
        // index 0 reads the same attribute in both arrays.
        FloatingActionButton_Behavior_Layout = new int[]{ 2130968659 };
        FlowLayout = new int[]{ 2130969093, 2130969181 };
        ForegroundLinearLayout = new int[]{ 16843017, 16843264, 2130969019 };
        LinearProgressIndicator = new int[]{ 2130969060, 2130969064 };
        MaterialAlertDialog = new int[]{ 2130968640, 2130968641, 2130968642, 2130968643 };
        MaterialAutoCompleteTextView = new int[]{ 16843296, 2130969427, 2130969428 };
        MaterialButton = new int[]{ 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968647, 2130968648, 2130968848, 2130968920, 2130969047, 2130969049, 2130969050, 2130969051, 2130969053, 2130969054, 2130969394, 2130969412, 2130969415, 2130969460, 2130969461 };
        // Shares 2130969410 and 2130969431 with ChipGroup, but they sit at indices 1 and 2 here
        // and at 4 and 6 there. An index that is right for one array does not carry over to the
        // other.
        MaterialButtonToggleGroup = new int[]{ 2130968717, 2130969410, 2130969431 };
        MaterialCalendar = new int[]{ 16843277, 2130968874, 2130968875, 2130968876, 2130968877, 2130969322, 2130969383, 2130969656, 2130969657, 2130969658 };
        // Its first four ids, 16843191 to 16843194, are the same run found at indices 1 to 4 of
        // MaterialButton.
        MaterialCalendarItem = new int[]{ 16843191, 16843192, 16843193, 16843194, 2130969074, 2130969086, 2130969087, 2130969094, 2130969095, 2130969099 };
        MaterialCardView = new int[]{ 16843237, 2130968706, 2130968719, 2130968721, 2130968722, 2130968723, 2130968724, 2130969394, 2130969412, 2130969415, 2130969454, 2130969460, 2130969461 };
        MaterialCheckBox = new int[]{ 2130968701, 2130968711, 2130969633 };
        MaterialRadioButton = new int[]{ 2130968701, 2130969633 };
        MaterialShape = new int[]{ 2130969412, 2130969415 };
        MaterialTextAppearance = new int[]{ 16843958, 16844159, 2130969180 };
        // Differs from MaterialTextAppearance only at element 0; elements 1 and 2, 16844159 and
        // 2130969180, match.
        MaterialTextView = new int[]{ 16842804, 16844159, 2130969180 };
        MaterialToolbar = new int[]{ 2130969199, 2130969201, 2130969316, 2130969470, 2130969588 };
        // Its one id, 2130969258, is also element 1 of ClockHandView.
        RadialViewGroup = new int[]{ 2130969258 };
        ScrollingViewBehavior_Layout = new int[]{ 2130968666 };
        // The ids run from 2130968843 to 2130968853 but skip 2130968848, which MaterialButton
        // holds at index 8. From index 5 on, each id here equals 2130968844 plus its index, so
        // index 9 is 2130968853.
        ShapeAppearance = new int[]{ 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853 };
        SnackbarLayout = new int[]{ 16843039, 2130968611, 2130968623, 2130968644, 2130968647, 2130968648, 2130968920, 2130969268 };
        SwitchMaterial = new int[]{ 2130969633 };
        // The ids are consecutive from 2130969482 at index 0 to 2130969503 at index 21. The array
        // then skips 2130969504 and 2130969506, so from index 22 on an id no longer equals
        // 2130969482 plus its index.
        TabLayout = new int[]{ 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969505, 2130969507, 2130969508, 2130969509 };
        TextAppearance = new int[]{ 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969006, 2130969016, 2130969516, 2130969565 };
        TextInputEditText = new int[]{ 2130969560 };
        // The longest array. Its first seven ids are the smaller ones, so index 7 holds
        // 2130968677, the first of the larger ids.
        TextInputLayout = new int[]{ 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968947, 2130969030, 2130969031, 2130969032, 2130969033, 2130969038, 2130969039, 2130969040, 2130969041, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969359, 2130969360, 2130969361, 2130969372, 2130969373, 2130969374, 2130969412, 2130969415, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969474, 2130969475, 2130969476 };
        // Element 0, 16842804, also leads Chip and MaterialTextView.
        ThemeEnforcement = new int[]{ 16842804, 2130968933, 2130968934 };

    }
}
