/*
 * Holds sprites and a few integers as static fields shared across screens, so an image one screen
 * loads stays visible to the others. The screens fill these fields through the Assets ensure
 * helpers, draw them only when non-null, and on pause recycle some of them and set them back to
 * null so that a later resume loads them again.
 */
package app.game;

/**
 * Every field is static and starts null or zero, and a sprite field that a screen has recycled is
 * set to null, so code that reads one must check it before drawing.
 */
public class FailedDialogAssets {
    public static Sprite loadingBg;
    public static Sprite levelBg;
    public static Sprite popupFrame;
    public static Sprite dialogBg;
    public static Sprite worldSliceOne;
    public static Sprite worldSliceFour;
    public static Sprite worldSliceFive;
    public static Sprite levelCardFrame;
    public static Sprite medalGold;
    public static Sprite medalSilver;
    public static Sprite medalBronze;
    public static Sprite knifeImage;
    public static Sprite starEmpty;
    public static Sprite starFull;
    public static Sprite buttonLocked;
    public static Sprite buttonUnlocked;
    public static Sprite ratingStar;
    public static Sprite ratingFrame;
    public static Sprite backgroundOverlay;
    public static int levelCount;
    public static int worldCount;
    public static int goldTimeLimit;
    public static int silverTimeLimit;
    public static Sprite worldTitle;
    public static Sprite worldSliceTwo;
    public static Sprite menuTitle;
    public static Sprite backdrop;
    public static Sprite backButton;
    public static Sprite homeButton;
    public static Sprite playButton;
    public static Sprite spareImage;
    public static Sprite gameBackground;
    public static Sprite levelSelectTitle;
    public static Sprite levelCompleteText;
    public static Sprite selectModeImage;
    public static Sprite soundToggle;
    public static Sprite worldSliceThree;
    public static Sprite hudFrame;
    public static Sprite pauseButton;
    public static Sprite retryButton;
    public static Sprite nextButton;
    public static int gameState;
    public static Sprite sliceShadow;
    public static Sprite worldPowerUp;
    public static Sprite tutorialImage;
    public static Sprite overlayImage;
    public static Sprite dialogFrame;
    public static Sprite continueButton;
    public static Sprite pauseIcon;
    public static Sprite soundOn;
}
