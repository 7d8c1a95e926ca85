/*
 * Builds and runs the main menu as a scene2d stage of images. The images slide in and out of view
 * horizontally and fade through a static Tween Engine manager, while scene2d actions handle the
 * gear spin, the fade overlay and delayed touch enabling. The constructor derives every size and
 * position from the viewport into static fields; show() then creates the images, listeners and
 * actors, and render() advances the stage, the music volume and the tweens each frame. Each touch
 * handler disables the icons it leaves, starts slide tweens out and in, and schedules the new
 * icons to become touchable half a second later. The menu moves between a main view, a language
 * picker, an options view, a reset confirmation and a cycle of credit pages, tracked by boolean
 * fields, and playing fades to black before the screen is replaced by the game screen.
 */
package com.zenlebex.psychotic.mechanika.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.zenlebex.psychotic.mechanika.MechaNika;
import com.zenlebex.psychotic.mechanika.audio.AudioManager;
import com.zenlebex.psychotic.mechanika.audio.MusicName;
import com.zenlebex.psychotic.mechanika.audio.SoundName;
import com.zenlebex.psychotic.mechanika.data.AssetManager;
import com.zenlebex.psychotic.mechanika.data.FontName;
import com.zenlebex.psychotic.mechanika.data.GameSettings;
import com.zenlebex.psychotic.mechanika.data.InfoManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageManager;
import com.zenlebex.psychotic.mechanika.i18n.LanguageName;
import com.zenlebex.psychotic.mechanika.tweens.MenuImageAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The main menu screen
 */
public class MenuScreen extends BaseScreen {

    /**
     * Parsed as RRGGBBAA, so the final FF makes it fully opaque. show() fills a 1x1 pixmap with it
     * and stretches that texture over the whole menu background table.
     */
    public static final Color MENU_BACKGROUND_COLOR = Color.valueOf("DDDDDDFF");

    /**
     * Used as degrees for one rotateBy action lasting one second, which show() repeats forever. A
     * full turn therefore takes 360 / 45 = 8 seconds.
     */
    private static final float GEAR_RPS = -45;
    /**
     * Spacing between the staggered tween delays built by getDelays. For five icons the delays are
     * 0.025, 0.05, 0.075, 0.1 and 0.125 seconds in shuffled order, so the last icon starts at most
     * 0.125 s after the first.
     */
    private static final float ICON_DELAY_STEP = .025f;

    // Moves the menu images through MenuImageAccessor
    private static TweenManager tweenManager;

    /**
     * Virtual size of the menu, copied from the base screen's viewport in the constructor and
     * truncated to whole units. Every size and location field below is a fraction of these two.
     * They are static, so constructing another menu screen overwrites them for every instance.
     */
    private static int VIEWPORT_WIDTH;
    private static int VIEWPORT_HEIGHT;

    // Assets sizes
    private static float SQUARED_ICON_WIDTH;
    /**
     * Sizes are fractions of the viewport. On a 1280 x 720 viewport a squared icon is 1280 * .1094
     * = 140.0 wide and 720 * .1944 = 140.0 high, so its proportions follow the viewport's shape.
     */
    private static float SQUARED_ICON_HEIGHT;
    private static float ROUNDED_RESET_ICON_WIDTH;
    private static float ROUNDED_RESET_ICON_HEIGHT;
    private static float MANGO_PROTOCOL_BANNER_WIDTH;
    private static float MANGO_PROTOCOL_BANNER_HEIGHT;
    private static float CREDITS_MEMBER_WIDTH;
    private static float CREDITS_MEMBER_HEIGHT;
    private static float CREDITS_COLLAB_WIDTH;
    private static float CREDITS_COLLAB_HEIGHT;
    private static float GEAR_WIDTH;
    private static float GEAR_HEIGHT;
    private static float TITLE_WIDTH;
    private static float TITLE_HEIGHT;
    private static float FONT_CREATORS_WIDTH;
    private static float FONT_CREATORS_HEIGHT;
    private static float RUSSIAN_WIDTH;
    private static float RUSSIAN_HEIGHT;
    private static float LIBGDX_WIDTH;
    private static float LIBGDX_HEIGHT;
    private static float TWEEN_ENGINE_WIDTH;
    private static float TWEEN_ENGINE_HEIGHT;
    private static float BACKGROUND_TOOLS_WIDTH;
    private static float BACKGROUND_TOOLS_HEIGHT;

    // Assets locations
    private static float INITIAL_TITLE_LOCATION_Y;
    /**
     * The INITIAL_ values are the off-screen resting places that tweens start from and return to.
     * With the title at y = H its bottom edge sits on the top border. The gear at y = -H has its
     * top edge at .7889H - H = -.2111H, below the bottom border.
     */
    private static float INITIAL_GEAR_LOCATION_Y;
    private static float TITLE_LOCATION_X;
    private static float TITLE_LOCATION_Y;
    private static float GEAR_LOCATION_X;
    private static float GEAR_LOCATION_Y;
    private static float BACKGROUND_TOOLS_X;
    private static float BACKGROUND_TOOLS_Y;
    private static float INITIAL_ICON_LOCATION_LEFT;
    private static float INITIAL_ICON_LOCATION_RIGHT;
    private static float ICON_X_LEFT;
    private static float ICON_X_RIGHT;
    private static float PLAY_ICON_Y;
    private static float RESET_ICON_Y;
    private static float LANGUAGE_ICON_Y;
    private static float OPTIONS_ICON_Y;
    private static float AUDIO_ICON_Y;
    private static float FONT_ICON_Y;
    private static float CREDITS_ICON_Y;
    private static float ACHIEVEMENTS_ICON_Y;
    private static float RATE_ICON_Y;
    private static float MORE_ICON_Y;
    private static float ACCEPT_ICON_X;
    private static float ACCEPT_ICON_Y;
    private static float CANCEL_ICON_X;
    private static float CANCEL_ICON_Y;
    private static float BACK_ICON_Y;
    private static float MANGO_PROTOCOL_CREDITS_X;
    private static float MANGO_PROTOCOL_CREDITS_Y;
    private static float MARIONA_X;
    private static float MARIONA_Y;
    private static float JAVI_X;
    private static float JAVI_Y;
    private static float GUILLEM_X;
    private static float GUILLEM_Y;
    private static float ADAM_X;
    private static float ADAM_Y;
    private static float OLIVIER_X;
    private static float OLIVIER_Y;
    private static float MARCEL_X;
    private static float MARCEL_Y;
    private static float FONT_CREATORS_X;
    private static float FONT_CREATORS_Y;
    private static float RUSSIAN_X;
    private static float RUSSIAN_Y;
    private static float LIBGDX_X;
    private static float LIBGDX_Y;
    private static float TWEEN_ENGINE_X;
    private static float TWEEN_ENGINE_Y;

    // Assets
    private Image titleImage;
    /**
     * Created in show(), not in the constructor, so these are null until show() runs. They stay on
     * the stage for the screen's whole life and are hidden by position or alpha rather than
     * removed.
     */
    private Image gearImage;
    private Image backgroundToolsImage;
    private Image playIcon;
    private Image resetIcon;
    private Image acceptResetIcon;
    private Image cancelResetIcon;
    private Image languageIcon;
    /**
     * Option icons for every language except the current one, rebuilt each time the picker opens;
     * null before the first opening. The list index is the icon's row: indexes 0 to 2 sit in the
     * left column and later ones in the right. Both the slide-in and slide-out loops repeat that
     * split.
     */
    private List<Image> languageOptionIcons;
    private Image optionsIcon;
    private Image audioIcon;
    private Image fontIcon;
    private Image creditsIcon;
    private Image backFromOptionsIcon;
    private Image rateIcon;
    private Image moreIcon;
    private Image achievementsIcon;
    private Image backFromCreditsIcon;
    private Image zenleBexImage;
    private Image javiImage;
    private Image marionaImage;
    private Image guillemImage;
    private Image adamImage;
    private Image olivierImage;
    private Image marcelImage;
    private Image fontCreatorsImage;
    private Image russianImage;
    private Image libgdxImage;
    private Image tweenEngineImage;
    private Image dotsIcon;

    /**
     * Full-screen table whose 1x1 texture background paints the menu color. The texture is created
     * in show() and disposed in dispose().
     */
    private Table menuBackground;

    /**
     * Credits state machine: showingCredits is true while any credits page is up, and then exactly
     * one page flag is true. showCredits() advances studio, collaborator, russian, fonts, engine
     * and back to studio. showMenuComponentsAfterCredits() reads the page flag to fade out the
     * right images and then clears every flag.
     */
    private boolean showingCredits;
    private boolean showingStudioCredits;
    private boolean showingCollaboratorCredits;
    private boolean showingRussianCredits;
    private boolean showingFontsCredits;
    private boolean showingEngineCredits;

    /**
     * Created in the constructor with its own FitViewport of the virtual size, and set there as
     * the input processor, so every touch reaches the icon listeners through it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    final private Stage stage;

    /**
     * Used to implement fade-in and fade-out transition effects
     */
    private Table fadingTable;

    /**
     * Shared by every getDelays call to shuffle the stagger order, so icons enter and leave in a
     * different order each time.
     */
    private final Random random;

    /**
     * True while the language picker is open. It turns true half a second after the picker opens
     * and false half a second after a choice, both through actions on languageIcon. The language
     * icon's listener reads it to decide whether a touch opens or closes the picker.
     */
    private boolean selectingLanguage;

    /**
     * True if the screen is cleared to black instead of white
     */
    private boolean gameTransition;

    /**
     * True if user completes the game, showing directly the credits
     */
    private boolean gameEnded;

    /**
     * Constructor
     *
     * @param game The game instance
     */
    public MenuScreen(MechaNika game, boolean gameTransition, boolean gameEnded) {
        // The base screen's constructor runs first; the viewport field read below belongs to it.
        super(game);

        // All credit page flags start cleared, so the first showCredits call takes its opening
        // branch.
        this.showingCredits = false;
        this.showingStudioCredits = false;
        this.showingCollaboratorCredits = false;
        this.showingRussianCredits = false;
        this.showingFontsCredits = false;
        this.showingEngineCredits = false;

        // Coming back from the game: the menu music starts, and the textures and fonts the game
        // used are unloaded before the menu textures load. show() then asks the asset manager for
        // menu regions.
        if (gameTransition) {
            AudioManager.playMusic(MusicName.MENU, 0, 0, true);
            AssetManager.instance.unloadBaseTextures();
            AssetManager.instance.unloadFonts();
            AssetManager.instance.unloadStageTextures();
            AssetManager.instance.unloadNikaTextures();
            AssetManager.instance.loadMenuTextures();
        }

        // Must come before assignSizesAndLocations, which derives every static size and position
        // from these two values.
        VIEWPORT_WIDTH = (int) viewport.getWidth();
        VIEWPORT_HEIGHT = (int) viewport.getHeight();

        // Every image built in show() takes its size and starting position from the values
        // computed here, so this call must stay ahead of show().
        this.assignSizesAndLocations();

        this.stage = new Stage(new FitViewport(VIEWPORT_WIDTH, VIEWPORT_HEIGHT));
        // The fading table gets its background texture only in show(). play() casts and disposes
        // that background, which works because only listeners attached in show() call play().
        this.fadingTable = new Table();
        this.random = new Random();

        this.selectingLanguage = false;
        // Kept so that show() colors the overlay black instead of white and render() clears to
        // black.
        this.gameTransition = gameTransition;
        // Read at the end of show() to open straight on the credits instead of sliding in the main
        // menu.
        this.gameEnded = gameEnded;

        // Without this the stage never receives touches and no icon listener fires.
        Gdx.input.setInputProcessor(this.stage);

        // Replaces the static tween manager and registers the image accessor that every tween in
        // this class depends on.
        this.initTweenManager();
    }

    /**
     * Fills every static size and location from VIEWPORT_WIDTH and VIEWPORT_HEIGHT. Widths and X
     * values scale with the width, and heights and Y values with the height, so the layout keeps
     * its proportions when the virtual size changes.
     */
    private void assignSizesAndLocations() {

        // Assets sizes
        SQUARED_ICON_WIDTH = VIEWPORT_WIDTH * .1094f;
        SQUARED_ICON_HEIGHT = VIEWPORT_HEIGHT * .1944f;
        ROUNDED_RESET_ICON_WIDTH = VIEWPORT_WIDTH * .0667f;
        ROUNDED_RESET_ICON_HEIGHT = VIEWPORT_HEIGHT * .1185f;
        MANGO_PROTOCOL_BANNER_WIDTH = VIEWPORT_WIDTH * .3646f;
        MANGO_PROTOCOL_BANNER_HEIGHT = VIEWPORT_HEIGHT * .178f;
        CREDITS_MEMBER_WIDTH = VIEWPORT_WIDTH * .2724f;
        CREDITS_MEMBER_HEIGHT = VIEWPORT_HEIGHT * .2f;
        CREDITS_COLLAB_WIDTH = VIEWPORT_WIDTH * .2179f;
        CREDITS_COLLAB_HEIGHT = VIEWPORT_HEIGHT * .16f;
        GEAR_WIDTH = VIEWPORT_WIDTH * .4495f;
        GEAR_HEIGHT = VIEWPORT_HEIGHT * .7889f;
        TITLE_WIDTH = VIEWPORT_WIDTH * .636f;
        TITLE_HEIGHT = VIEWPORT_HEIGHT * .7f;
        FONT_CREATORS_WIDTH = VIEWPORT_WIDTH * .263f;
        FONT_CREATORS_HEIGHT = VIEWPORT_HEIGHT * .2f;
        RUSSIAN_WIDTH = VIEWPORT_WIDTH * .2578f;
        RUSSIAN_HEIGHT = VIEWPORT_HEIGHT * .1472f;
        LIBGDX_WIDTH = VIEWPORT_WIDTH * .234f;
        LIBGDX_HEIGHT = VIEWPORT_HEIGHT * .0695f;
        TWEEN_ENGINE_WIDTH = VIEWPORT_WIDTH * .3146f;
        TWEEN_ENGINE_HEIGHT = VIEWPORT_HEIGHT * .1852f;
        BACKGROUND_TOOLS_WIDTH = VIEWPORT_WIDTH * 1;
        BACKGROUND_TOOLS_HEIGHT = VIEWPORT_HEIGHT * 1;

        // Assets locations
        INITIAL_TITLE_LOCATION_Y = VIEWPORT_HEIGHT;
        INITIAL_GEAR_LOCATION_Y = -VIEWPORT_HEIGHT;
        // Centers the title horizontally: (W - .636W) / 2 = .182W, so on a 1280-wide viewport it
        // starts at x = 232.96. The gear and background lines below center the same way.
        TITLE_LOCATION_X = (VIEWPORT_WIDTH - TITLE_WIDTH) / 2;
        TITLE_LOCATION_Y = VIEWPORT_HEIGHT * .26f;
        GEAR_LOCATION_X = (VIEWPORT_WIDTH - GEAR_WIDTH) / 2;
        GEAR_LOCATION_Y = VIEWPORT_HEIGHT * .052f;
        BACKGROUND_TOOLS_X = (VIEWPORT_WIDTH - BACKGROUND_TOOLS_WIDTH) / 2;
        BACKGROUND_TOOLS_Y = VIEWPORT_HEIGHT * 0;
        // Off-screen columns. A squared icon is .1094W wide, so at x = -.1172W its right edge ends
        // at -.0078W, just past the left border. At 1.1172W its left edge starts beyond the right
        // border. Every slide-out tween returns icons to one of these two x values.
        INITIAL_ICON_LOCATION_LEFT = -VIEWPORT_WIDTH * .1172f;
        INITIAL_ICON_LOCATION_RIGHT = VIEWPORT_WIDTH * 1.1172f;
        // On-screen columns: a left icon spans .039W to .1484W and a right icon .8656W to .975W.
        ICON_X_LEFT = VIEWPORT_WIDTH * .039f;
        ICON_X_RIGHT = VIEWPORT_WIDTH * .8656f;
        // Left column rows of the main view, top to bottom: play .763H, reset .537H, language
        // .29H, options .0556H.
        PLAY_ICON_Y = VIEWPORT_HEIGHT * .763f;
        RESET_ICON_Y = VIEWPORT_HEIGHT * .537f;
        LANGUAGE_ICON_Y = VIEWPORT_HEIGHT * .29f;
        OPTIONS_ICON_Y = VIEWPORT_HEIGHT * .0556f;
        // Options view rows: audio and font reuse the reset and language heights, and the back
        // icon shares the top row. They take the left column while the main icons are away.
        AUDIO_ICON_Y = VIEWPORT_HEIGHT * .537f;
        FONT_ICON_Y = VIEWPORT_HEIGHT * .29f;
        // Right column rows: credits, more, rate and achievements use the same four heights as the
        // left column.
        CREDITS_ICON_Y = VIEWPORT_HEIGHT * .763f;
        MORE_ICON_Y = VIEWPORT_HEIGHT * .537f;
        RATE_ICON_Y = VIEWPORT_HEIGHT * .29f;
        ACHIEVEMENTS_ICON_Y = VIEWPORT_HEIGHT * .0556f;
        // The rounded reset icons are .0667W wide, so at x = .0635W their center falls near .097W,
        // close to the .094W center of the left icon column.
        ACCEPT_ICON_X = VIEWPORT_WIDTH * .0635f;
        ACCEPT_ICON_Y = VIEWPORT_HEIGHT * .3519f;
        CANCEL_ICON_X = VIEWPORT_WIDTH * .0635f;
        CANCEL_ICON_Y = VIEWPORT_HEIGHT * .1667f;
        BACK_ICON_Y = VIEWPORT_HEIGHT * .763f;
        // Fixed on-screen spots for the credits images. These images never move; they only fade in
        // and out.
        MANGO_PROTOCOL_CREDITS_X = VIEWPORT_WIDTH * .3313f;
        MANGO_PROTOCOL_CREDITS_Y = VIEWPORT_HEIGHT * .72f;
        MARIONA_X = VIEWPORT_WIDTH * .338f;
        MARIONA_Y = VIEWPORT_HEIGHT * .45f;
        JAVI_X = VIEWPORT_WIDTH * .338f;
        JAVI_Y = VIEWPORT_HEIGHT * .2f;
        GUILLEM_X = VIEWPORT_WIDTH * .38f;
        GUILLEM_Y = VIEWPORT_HEIGHT * .7375f;
        ADAM_X = VIEWPORT_WIDTH * .38f;
        ADAM_Y = VIEWPORT_HEIGHT * .525f;
        OLIVIER_X = VIEWPORT_WIDTH * .38f;
        OLIVIER_Y = VIEWPORT_HEIGHT * .3125f;
        MARCEL_X = VIEWPORT_WIDTH * .38f;
        MARCEL_Y = VIEWPORT_HEIGHT * .1f;
        FONT_CREATORS_X = VIEWPORT_WIDTH * .375f;
        FONT_CREATORS_Y = VIEWPORT_HEIGHT * .42f;
        RUSSIAN_X = VIEWPORT_WIDTH * .375f;
        RUSSIAN_Y = VIEWPORT_HEIGHT * .45f;
        LIBGDX_X = VIEWPORT_WIDTH * .39f;
        LIBGDX_Y = VIEWPORT_HEIGHT * .6f;
        TWEEN_ENGINE_X = VIEWPORT_WIDTH * .35f;
        TWEEN_ENGINE_Y = VIEWPORT_HEIGHT * .25f;
    }

    /**
     * Builds one picker icon: it picks the texture for the language, parks the icon off screen on
     * its row's side, and attaches a listener that applies the choice. The icon starts
     * untouchable, and showLanguages() schedules it to become touchable.
     */
    private Image createLanguageOptionIcon(final LanguageName language,
                                           int iconRow) {

        final Image languageOptionIcon = new Image();
        languageOptionIcon.setSize(SQUARED_ICON_WIDTH,
                SQUARED_ICON_HEIGHT);
        languageOptionIcon.setTouchable(Touchable.disabled);

        // Each case asks the asset manager for that language's language icon, the same icon the
        // language button shows once that language is chosen.
        switch (language) {
            case ES:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.ES)));
                break;
            case CA:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.CA)));
                break;
            case EN:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.EN)));
                break;
            case RU:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.RU)));
                break;
            case DE:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.DE)));
                break;
            case FR:
                languageOptionIcon.setDrawable(
                        new TextureRegionDrawable(AssetManager.instance.getMenuIcon(
                                MenuIconName.LANGUAGE, LanguageName.FR)));
                break;
        }

        // Rows 0 to 2 start off the left border at the play, reset and options heights. They skip
        // the language height because the language icon stays there while the picker is open. Rows
        // 3 and up start off the right border. The caller numbers only the icons it adds, so rows
        // run from 0 without gaps.
        switch (iconRow) {
            case 0:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, PLAY_ICON_Y);
                break;
            case 1:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, RESET_ICON_Y);
                break;
            case 2:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, OPTIONS_ICON_Y);
                break;
            case 3:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, CREDITS_ICON_Y);
                break;
            case 4:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, RESET_ICON_Y);
                break;
            case 5:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, OPTIONS_ICON_Y);
                break;
            case 6:
                languageOptionIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, ACHIEVEMENTS_ICON_Y);
                break;
        }

        // Touching a picker icon applies that language, closes the picker and brings the main
        // icons back.
        languageOptionIcon.addListener(new InputListener() {

            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {

                AudioManager.playSound(SoundName.KEY_PRESS, false);

                // Disabled at once, so a second touch during the slide-out does nothing.
                languageOptionIcon.setTouchable(Touchable.disabled);
                // setLanguageSelected must run first. It disables the picker icons and schedules
                // the main icons; the slide tweens that follow then move them.
                setLanguageSelected(language);

                showMenuIconsAfterLanguageSelection();

                // PSYCHOTIC is not kept with Russian. When Russian is chosen while that font is
                // current, toggleFont switches it, and the font it returns names the new font
                // icon. The font icon's own listener refuses to toggle while Russian is set, so
                // this is the only switch in that case.
                if (language.equals(LanguageName.RU) &&
                        GameSettings.currentFont.equals(FontName.PSYCHOTIC)) {
                    fontIcon.setDrawable(new TextureRegionDrawable(
                            AssetManager.instance.getMenuIcon(
                                    MenuIconName.FONT,
                                    GameSettings.toggleFont().toString().toLowerCase())
                    ));
                }

                // Returning true claims the touch, so scene2d keeps sending this pointer's later
                // events to this listener.
                return true;
            }
        });

        return languageOptionIcon;
    }

    /**
     * Get delays and shuffle them
     *
     * @param quantity The quantity of items to shuffle
     * @return A list of delays to use for tweens
     */
    private List<Float> getDelays(int quantity) {

        // Builds quantity delays spaced ICON_DELAY_STEP apart, starting one step above zero. For 3
        // they are 0.025, 0.05 and 0.075; for 0 the list is empty.
        List<Float> delays = new ArrayList<Float>();

        for (int i = 1; i <= quantity; i++)
            delays.add(ICON_DELAY_STEP * i);

        // Callers take one value per tween with remove(0). The count asked for must therefore
        // equal the number of tweens built from it, or remove throws IndexOutOfBoundsException.
        Collections.shuffle(delays, this.random);

        return delays;
    }

    /**
     * Hide the title, the gear and all menu icons
     */
    private void hideMenuComponents() {

        // Clears the main view. The title rises a little and then leaves upwards while the gear
        // leaves downwards, and every main icon slides back to the off-screen side it came from.
        // Back.INOUT makes the icons overshoot slightly at both ends.
        Back ease = Back.INOUT;

        // Non-mobile platforms have five main icons; iOS and Android add more, rate and
        // achievements. The delay count therefore follows the branch.
        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(5);

            // The outer timeline runs a sequence and the icon tweens side by side. In the sequence
            // the title first moves 20 units above its rest spot in .25 s, then the title and gear
            // leave together in another .25 s, so both are gone at .5 s. Each icon starts after
            // its shuffled delay and slides for .5 s.
            Timeline.createParallel().beginSequence()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(TITLE_LOCATION_Y + 20)
                            .ease(Expo.OUT))
                    .beginParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(INITIAL_TITLE_LOCATION_Y)
                            .ease(Linear.INOUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(INITIAL_GEAR_LOCATION_Y)
                            .ease(Linear.INOUT))
                    .end().end()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            // Same timeline, with the three mobile icons also sent off the right border, so eight
            // delays are taken.
            List<Float> delays = this.getDelays(8);

            Timeline.createParallel().beginSequence()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(TITLE_LOCATION_Y + 20)
                            .ease(Expo.OUT))
                    .beginParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(INITIAL_TITLE_LOCATION_Y)
                            .ease(Linear.INOUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .25f)
                            .target(INITIAL_GEAR_LOCATION_Y)
                            .ease(Linear.INOUT))
                    .end().end()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * The manager is static, so every menu instance's render() updates the same one.
     * registerAccessor applies to the Image class across Tween Engine, so it must run before the
     * first Tween.to on an image.
     */
    private void initTweenManager() {
        tweenManager = new TweenManager();
        Tween.registerAccessor(Image.class, new MenuImageAccessor());
    }

    /**
     * Starts the switch to the game. The overlay, already faded out by show(), gets a black
     * texture, waits 1 s while the menu slides away, and fades in over .5 s. It then switches the
     * clear color to black and, .5 s later, replaces the screen: 2 s after the touch in total.
     */
    private void play() {

        AudioManager.stopMusic(1f);

        Pixmap blackPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        blackPixmap.setColor(new Color(Color.BLACK));
        blackPixmap.fill();
        ((TextureRegionDrawable) this.fadingTable.getBackground()).getRegion().getTexture().dispose();
        this.fadingTable.setBackground(new TextureRegionDrawable(
                new TextureRegion(new Texture(blackPixmap))));
        // The pixmap can be freed once the Texture has been built from it.
        blackPixmap.dispose();

        this.fadingTable.addAction(sequence(
                delay(1f),
                Actions.fadeIn(.5f),
                new Action() {
                    // From here render() clears to black, so nothing white shows once the overlay
                    // is opaque.
                    public boolean act(float delta) {
                        gameTransition = true;
                        return true;
                    }
                },
                delay(.5f),
                new Action() {
                    // Runs as an action inside stage.act, so the screen change happens during this
                    // screen's render. The game screen is told whether a save game exists.
                    public boolean act(float delta) {
                        game.setScreen(new GameScreen(game,
                                InfoManager.existsSaveGame()));
                        return true;
                    }
                }
        ));
    }

    /**
     * Sets an icon's touchable state after delay seconds of stage time, through an action the
     * stage runs in act(). Several calls on one icon run side by side, and the one that finishes
     * last decides the state. A direct setTouchable made in between is overridden when a pending
     * action finishes.
     */
    private void scheduleIconIsTouchable(final Image icon,
                                         final Touchable touchable, float delay) {
        icon.addAction(Actions.parallel(
                sequence(
                        delay(delay),
                        new Action() {
                            public boolean act(float delta) {
                                icon.setTouchable(touchable);
                                return true;
                            }
                        }
                )
        ));
    }

    /**
     * Applies a language and closes the picker. The picker icons and the language icon go
     * untouchable at once, and the language manager and the language icon take the new language.
     * The listed main icons become touchable again .5 s later.
     */
    private void setLanguageSelected(final LanguageName language) {

        this.languageIcon.setTouchable(Touchable.disabled);

        for (Image icon : this.languageOptionIcons)
            icon.setTouchable(Touchable.disabled);

        LanguageManager.instance.setGameLanguage(language);
        this.languageIcon.setDrawable(new TextureRegionDrawable(
                AssetManager.instance.getMenuIcon(MenuIconName.LANGUAGE, language)));

        this.scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(audioIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);

        // The mobile icons exist only on iOS and Android; elsewhere those fields are null, so
        // every use sits behind this platform test.
        if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                (Gdx.app.getType() == Application.ApplicationType.Android)) {
            this.scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
            this.scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
            this.scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
        }

        // The flag clears after the same .5 s as the re-enabling, so the language icon is never
        // touchable while the flag still says the picker is open.
        this.languageIcon.addAction(sequence(
                delay(.5f),
                new Action() {
                    public boolean act(float delta) {
                        selectingLanguage = false;
                        return true;
                    }
                }
        ));
    }

    /**
     * Show credits menu
     */
    private void showCredits() {

        // Opening call. The menu's slide-out ends by 0.125 + .5 = .625 s on desktop and 0.2 + .5 =
        // .7 s on mobile, so the .75 s delay lets the first page fade in on a cleared screen.
        if (!this.showingCredits) {

            this.hideMenuComponents();

            Tween.to(zenleBexImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                    .delay(.75f)
                    .target(1)
                    .ease(Linear.INOUT)
                    .start(tweenManager);
            Tween.to(javiImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                    .delay(.75f)
                    .target(1)
                    .ease(Linear.INOUT)
                    .start(tweenManager);
            Tween.to(marionaImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                    .delay(.75f)
                    .target(1)
                    .ease(Linear.INOUT)
                    .start(tweenManager);

            // The back and dots icons slide in to the outer columns together with the first page
            // and stay until the credits close.
            Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                    .delay(.75f)
                    .target(ICON_X_LEFT)
                    .ease(Back.INOUT)
                    .start(tweenManager);
            Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                    .delay(.75f)
                    .target(ICON_X_RIGHT)
                    .ease(Back.INOUT)
                    .start(tweenManager);

            // Sets the page flag that the next call reads to pick its branch.
            this.showingCredits = true;
            this.showingStudioCredits = true;

        } else if (this.showingStudioCredits) {

            // Later pages cross-fade. The outgoing images reach zero alpha at .5 s and the
            // incoming ones start at .75 s, so the screen is blank for .25 s in between.
            Timeline.createParallel()
                    .push(Tween.to(zenleBexImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(javiImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marionaImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(guillemImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(adamImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marcelImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(olivierImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            // Hands over to the next page, so exactly one page flag stays true.
            this.showingStudioCredits= false;
            this.showingCollaboratorCredits = true;

        } else if (this.showingCollaboratorCredits) {

            Timeline.createParallel()
                    .push(Tween.to(guillemImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(adamImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marcelImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(olivierImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(russianImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingCollaboratorCredits = false;
            this.showingRussianCredits = true;

        } else if (this.showingRussianCredits) {

            Timeline.createParallel()
                    .push(Tween.to(russianImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(fontCreatorsImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingRussianCredits = false;
            this.showingFontsCredits = true;

        } else if (this.showingFontsCredits) {

            Timeline.createParallel()
                    .push(Tween.to(fontCreatorsImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(libgdxImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(tweenEngineImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingFontsCredits = false;
            this.showingEngineCredits = true;

        } else if (this.showingEngineCredits) {

            // The last page wraps to the first, so the dots icon cycles through five pages with no
            // end.
            Timeline.createParallel()
                    .push(Tween.to(libgdxImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(tweenEngineImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(zenleBexImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(javiImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marionaImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .delay(.75f)
                            .target(1)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingEngineCredits = false;
            this.showingStudioCredits = true;
        }
    }

    /**
     * Hide the basic menu icons and show the icons for selecting a game
     * language
     */
    private void showLanguageIcons() {

        // Lays out the picker. Every main icon except the language icon slides off, four on
        // desktop and seven on mobile, and then the picker icons slide in to the columns.
        Back ease = Back.INOUT;

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(4);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            List<Float> delays = this.getDelays(7);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }

        // Picker icons start after a .5 s base, so they arrive as the main icons leave. i < 3 puts
        // the first three on the left, the same split createLanguageOptionIcon used for their
        // start side, so each icon slides straight across.
        List<Float> delays = this.getDelays(this.languageOptionIcons.size());
        boolean onLeft;

        for (int i = 0; i < this.languageOptionIcons.size(); i++) {

            onLeft = (i < 3);
            Tween.to(this.languageOptionIcons.get(i),
                    MenuImageAccessor.IMAGE_POSITION_X, .5f)
                    .delay(.5f + delays.remove(0))
                    .target(onLeft ? ICON_X_LEFT : ICON_X_RIGHT)
                    .ease(ease)
                    .start(tweenManager);
        }
    }

    /**
     * The language icon works as a toggle. When the picker is closed, this disables the main
     * icons, rebuilds and adds the picker icons, and slides them in. When the picker is open, it
     * closes it by applying the current language again.
     */
    private void showLanguages() {

        if (!this.selectingLanguage) {

            // Every main icon goes untouchable while the picker is laid out; setLanguageSelected
            // schedules them back later.
            this.playIcon.setTouchable(Touchable.disabled);
            this.resetIcon.setTouchable(Touchable.disabled);
            this.languageIcon.setTouchable(Touchable.disabled);
            this.optionsIcon.setTouchable(Touchable.disabled);
            this.audioIcon.setTouchable(Touchable.disabled);
            this.creditsIcon.setTouchable(Touchable.disabled);

            if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                    (Gdx.app.getType() == Application.ApplicationType.Android)) {
                this.moreIcon.setTouchable(Touchable.disabled);
                this.rateIcon.setTouchable(Touchable.disabled);
                this.achievementsIcon.setTouchable(Touchable.disabled);
            }

            // The icons of the last opening have slid away and are dropped from the stage.
            if (this.languageOptionIcons != null)
                for (Image icon : this.languageOptionIcons)
                    icon.remove();

            // A fresh list on each opening, so it always leaves out the language current at that
            // moment.
            this.languageOptionIcons = new ArrayList<Image>();

            int i = 0;
            // i counts only the icons added, so skipping the current language leaves no gap in the
            // rows.
            for (LanguageName language : LanguageName.values())

                if (!language.equals(LanguageManager.instance.getGameLanguage()))
                    this.languageOptionIcons.add(createLanguageOptionIcon(language, i++));

            // Added after every actor that show() added, so picker icons draw above all of them.
            for (Image icon : this.languageOptionIcons)
                this.stage.addActor(icon);

            for (Image icon : this.languageOptionIcons)
                this.scheduleIconIsTouchable(icon, Touchable.enabled, .5f);

            // After .5 s the flag turns on and the language icon becomes touchable again, so its
            // next touch closes the picker.
            this.languageIcon.addAction(sequence(
                    delay(.5f),
                    new Action() {
                        public boolean act(float delta) {
                            selectingLanguage = true;
                            languageIcon.setTouchable(Touchable.enabled);
                            return true;
                        }
                    }
            ));

            this.showLanguageIcons();

        } else if (this.selectingLanguage) {

            // Closing without a choice: applying the current language again disables the picker
            // icons and schedules the main ones, then everything slides back.
            this.setLanguageSelected(LanguageManager.instance.getGameLanguage());
            this.showMenuIconsAfterLanguageSelection();
        }
    }

    /**
     * Entrance of the main view at screen start. The gear rises at 1.5 s, the title drops at 2 s,
     * and the icons slide in from 2.5 s plus their stagger, each over .5 s. The overlay from
     * show() has faded out by 1 s, so the whole entrance is visible.
     */
    private void showMenuComponents() {

        Back ease = Back.OUT;

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(5);

            Timeline.createParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(2f)
                            .target(TITLE_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(1.5f)
                            .target(GEAR_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            List<Float> delays = this.getDelays(8);

            Timeline.createParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(2f)
                            .target(TITLE_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(1.5f)
                            .target(GEAR_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(2.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * Show menu icons, after hiding credits
     */
    private void showMenuComponentsAfterCredits() {

        // Closes the credits. The page flag that is set decides which images fade out along with
        // the back and dots icons, then the main view returns.
        if (this.showingStudioCredits) {

            Timeline.createParallel()
                    .push(Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(Back.INOUT))
                    .push(Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(Back.INOUT))
                    .push(Tween.to(zenleBexImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(javiImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marionaImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingStudioCredits = false;

        } else if (this.showingCollaboratorCredits) {

            Timeline.createParallel()
                    .push(Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(Back.INOUT))
                    .push(Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(Back.INOUT))
                    .push(Tween.to(guillemImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(adamImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(olivierImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(marcelImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingCollaboratorCredits = false;

        } else if (this.showingRussianCredits) {

            Timeline.createParallel()
                    .push(Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(Back.INOUT))
                    .push(Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(Back.INOUT))
                    .push(Tween.to(russianImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingRussianCredits = false;

        } else if (this.showingFontsCredits) {

            Timeline.createParallel()
                    .push(Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(Back.INOUT))
                    .push(Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(Back.INOUT))
                    .push(Tween.to(fontCreatorsImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingFontsCredits = false;

        } else if (this.showingEngineCredits) {

            Timeline.createParallel()
                    .push(Tween.to(backFromCreditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(Back.INOUT))
                    .push(Tween.to(dotsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(Back.INOUT))
                    .push(Tween.to(libgdxImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .push(Tween.to(tweenEngineImage, MenuImageAccessor.IMAGE_ALPHA, .5f)
                            .target(0)
                            .ease(Linear.INOUT))
                    .start(tweenManager);

            this.showingEngineCredits = false;
        }

        // Cleared last, so the next credits touch takes the opening branch and starts again at the
        // first page.
        this.showingCredits = false;

        // The return is quicker than the first entrance: the gear at .75 s, the title at 1.25 s,
        // and the icons from 1.5 s plus stagger.
        Back ease = Back.OUT;

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(5);

            Timeline.createParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(1.25f)
                            .target(TITLE_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(0.75f)
                            .target(GEAR_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            List<Float> delays = this.getDelays(8);

            Timeline.createParallel()
                    .push(Tween.to(titleImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(1.25f)
                            .target(TITLE_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(gearImage, MenuImageAccessor.IMAGE_POSITION_Y, .5f)
                            .delay(0.75f)
                            .target(GEAR_LOCATION_Y)
                            .ease(Back.OUT))
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(1.5f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * Show menu icons, after hiding options
     */
    private void showMenuComponentsAfterOptions() {

        // The options icons leave at once with their stagger, and the main icons return from .25 s
        // plus their own stagger.
        List<Float> delays = this.getDelays(3);

        Back ease = Back.INOUT;

        Timeline.createParallel()
                .push(Tween.to(backFromOptionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0f + delays.remove(0))
                        .target(INITIAL_ICON_LOCATION_LEFT)
                        .ease(ease))
                .push(Tween.to(audioIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0f + delays.remove(0))
                        .target(INITIAL_ICON_LOCATION_LEFT)
                        .ease(ease))
                .push(Tween.to(fontIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0f + delays.remove(0))
                        .target(INITIAL_ICON_LOCATION_LEFT)
                        .ease(ease))
                .start(tweenManager);

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            delays = this.getDelays(5);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            delays = this.getDelays(8);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * Picker icons slide back to the side they started from, again split at index 3. The main
     * icons then return from .25 + .5 = .75 s plus stagger. The language icon never moved, so it
     * is not among these tweens.
     */
    private void showMenuIconsAfterLanguageSelection() {

        List<Float> delays = this.getDelays(this.languageOptionIcons.size());
        boolean onLeft;
        Back ease = Back.INOUT;

        for (int i = 0; i < this.languageOptionIcons.size(); i++) {

            onLeft = (i < 3);
            Tween.to(this.languageOptionIcons.get(i),
                    MenuImageAccessor.IMAGE_POSITION_X, .5f)
                    .delay(0f + delays.remove(0))
                    .target(onLeft ? INITIAL_ICON_LOCATION_LEFT : INITIAL_ICON_LOCATION_RIGHT)
                    .ease(ease)
                    .start(tweenManager);
        }

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            delays = this.getDelays(4);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            delays = this.getDelays(7);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0) + .5f)
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * Show menu icons, after accepting or cancelling the game reset
     */
    private void showMenuIconsAfterResetGame() {

        // The reset icon stayed on screen while the confirmation was up. Only the accept and
        // cancel icons leave, and the other main icons return.
        List<Float> delays = this.getDelays(2);

        Back ease = Back.INOUT;

        Timeline.createParallel()
                .push(Tween.to(acceptResetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0f + delays.remove(0))
                        .target(INITIAL_ICON_LOCATION_LEFT)
                        .ease(ease))
                .push(Tween.to(cancelResetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0f + delays.remove(0))
                        .target(INITIAL_ICON_LOCATION_LEFT)
                        .ease(ease))
                .start(tweenManager);

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            delays = this.getDelays(4);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            delays = this.getDelays(7);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0.25f + delays.remove(0))
                            .target(ICON_X_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }
    }

    /**
     * Every main icon leaves, including the language icon. The back, audio and font icons then
     * slide into the left column from .25 s plus stagger.
     */
    private void showOptions() {

        Back ease = Back.INOUT;

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(5);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            List<Float> delays = this.getDelays(8);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(resetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }


        List<Float> delays = this.getDelays(3);

        Timeline.createParallel()
                .push(Tween.to(backFromOptionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0.25f + delays.remove(0))
                        .target(ICON_X_LEFT)
                        .ease(ease))
                .push(Tween.to(audioIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0.25f + delays.remove(0))
                        .target(ICON_X_LEFT)
                        .ease(ease))
                .push(Tween.to(fontIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0.25f + delays.remove(0))
                        .target(ICON_X_LEFT)
                        .ease(ease))
                .start(tweenManager);
    }

    /**
     * The reset icon stays in its row while every other main icon leaves. The accept and cancel
     * icons then slide in below it, to their own x, from .25 s plus stagger.
     */
    private void showResetIcons() {

        Back ease = Back.INOUT;

        if ((Gdx.app.getType() != Application.ApplicationType.iOS) &&
                (Gdx.app.getType() != Application.ApplicationType.Android)) {

            List<Float> delays = this.getDelays(4);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);

        } else {

            List<Float> delays = this.getDelays(7);

            Timeline.createParallel()
                    .push(Tween.to(playIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(optionsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(languageIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_LEFT)
                            .ease(ease))
                    .push(Tween.to(creditsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(moreIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(rateIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .push(Tween.to(achievementsIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                            .delay(0f + delays.remove(0))
                            .target(INITIAL_ICON_LOCATION_RIGHT)
                            .ease(ease))
                    .start(tweenManager);
        }


        List<Float> delays = this.getDelays(2);

        Timeline.createParallel()
                .push(Tween.to(acceptResetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0.25f + delays.remove(0))
                        .target(ACCEPT_ICON_X)
                        .ease(ease))
                .push(Tween.to(cancelResetIcon, MenuImageAccessor.IMAGE_POSITION_X, .5f)
                        .delay(0.25f + delays.remove(0))
                        .target(CANCEL_ICON_X)
                        .ease(ease))
                .start(tweenManager);
    }

    /**
     * The menu background and the fading table's background both get their textures in show(), so
     * dispose() expects show() to have run.
     */
    @Override
    public void dispose() {
        // The stage owns its actors, but not the textures of the two table backgrounds.
        if (this.stage != null) this.stage.dispose();
        ((TextureRegionDrawable) this.menuBackground.getBackground()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) this.fadingTable.getBackground()).getRegion().getTexture().dispose();
    }

    /**
     * The clear color shows only where no actor covers the screen.
     */
    @Override
    public void render(float delta) {

        if (this.gameTransition)
            Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b,
                    Color.BLACK.a);
        else
            Gdx.gl.glClearColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b,
                    Color.WHITE.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act runs the actions (gear spin, overlay fade, delayed touch enabling and the screen
        // switch) before the frame is drawn.
        this.stage.act(delta);
        this.stage.draw();

        AudioManager.updateMusicVolume(delta);
        // Tweens are updated after draw, so their position and alpha changes appear on the next
        // frame.
        tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {
        // The stage's own viewport follows the new size as well.
        super.resize(width, height);
        this.stage.getViewport().update(width, height, true);
    }

    /**
     * Builds the whole menu. It fetches the regions, creates every image off screen or invisible,
     * sets up the overlay and the gear spin, and attaches the listeners. It then adds the actors
     * and starts either the main entrance or the credits, using sizes computed in the constructor.
     */
    @Override
    public void show() {

        // Base screen setup runs before anything here.
        super.show();

        // Assets
        final TextureRegion menuMechaNika = AssetManager.instance.getMenuMechaNika();
        final TextureRegion menuGear = AssetManager.instance.getMenuGear();
        final TextureRegion backgroundTools = AssetManager.instance.getBackgroundTools();
        // Icons with a single look pass null as the variant. The language, audio and font icons
        // pass the current language, audio flag and font name to pick theirs.
        final TextureRegion playIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.PLAY, null);
        final TextureRegion resetIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.RESET, null);
        final TextureRegion acceptIcon = AssetManager.instance.getMenuIcon(
                MenuIconName.ACCEPT, null);
        final TextureRegion cancelIcon = AssetManager.instance.getMenuIcon(
                MenuIconName.CANCEL, null);
        final TextureRegion languageIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.LANGUAGE, LanguageManager.instance.getGameLanguage());
        final TextureRegion optionsIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.OPTIONS, null);
        TextureRegion audioIconRegion;

        // The audio icon shows the audio flag as it stands now; its listener swaps the drawable
        // after each toggle.
        if (MechaNika.AUDIO_ENABLED)
            audioIconRegion = AssetManager.instance.getMenuIcon(MenuIconName.AUDIO, true);
        else
            audioIconRegion = AssetManager.instance.getMenuIcon(MenuIconName.AUDIO, false);

        // The font icon's variant is named by the current font in lower case, the same key the
        // font toggles use.
        final TextureRegion fontIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.FONT, GameSettings.currentFont.toString().toLowerCase());
        final TextureRegion creditsIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.CREDITS, null);

        // The three mobile icons are created only on iOS and Android. They start off the right
        // border and untouchable.
        if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                (Gdx.app.getType() == Application.ApplicationType.Android)) {

            final TextureRegion moreIcon = AssetManager.instance.getMenuIcon(
                    MenuIconName.MORE, null);
            final TextureRegion rateIcon = AssetManager.instance.getMenuIcon(
                    MenuIconName.RATE, null);
            final TextureRegion achievementsIcon = AssetManager.instance.getMenuIcon(
                    MenuIconName.ACHIEVEMENTS, null);

            this.moreIcon = new Image(moreIcon);
            this.rateIcon = new Image(rateIcon);
            this.achievementsIcon = new Image(achievementsIcon);

            this.moreIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
            this.rateIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
            this.achievementsIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);

            this.moreIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, MORE_ICON_Y);
            this.rateIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, RATE_ICON_Y);
            this.achievementsIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT,
                    ACHIEVEMENTS_ICON_Y);

            this.moreIcon.setTouchable(Touchable.disabled);
            this.rateIcon.setTouchable(Touchable.disabled);
            this.achievementsIcon.setTouchable(Touchable.disabled);
        }

        final TextureRegion backIcon = AssetManager.instance.getMenuIcon(
                MenuIconName.BACK, null);
        final TextureRegion zenleBexBanner =
                AssetManager.instance.getZenleBexBanner();
        final TextureRegion javiCredits =
                AssetManager.instance.getCredits(TeamMemberName.JAVI);
        final TextureRegion marionaCredits =
                AssetManager.instance.getCredits(TeamMemberName.MARIONA);
        final TextureRegion guillemCredits =
                AssetManager.instance.getCredits(TeamMemberName.GUILLEM);
        final TextureRegion adamCredits =
                AssetManager.instance.getCredits(TeamMemberName.ADAM);
        final TextureRegion marcelCredits =
                AssetManager.instance.getCredits(TeamMemberName.MARCEL);
        final TextureRegion olivierCredits =
                AssetManager.instance.getCredits(TeamMemberName.OLIVIER);
        final TextureRegion dotsIconRegion = AssetManager.instance.getMenuIcon(
                MenuIconName.DOTS, null);
        final TextureRegion fontCreatorsCredits =
                AssetManager.instance.getCredits(TeamMemberName.FONT_CREATORS);
        final TextureRegion russianCredits =
                AssetManager.instance.getCredits(TeamMemberName.RUSSIAN_TRANSLATORS);
        final TextureRegion libgdxLogo =
                AssetManager.instance.getLibgdxLogo();
        final TextureRegion tweenEngineLogo =
                AssetManager.instance.getTweenEngineLogo();

        // Each image is then stretched by setSize to the fractions computed in
        // assignSizesAndLocations, whatever the region's pixel size.
        this.titleImage = new Image(menuMechaNika);
        this.gearImage = new Image(menuGear);
        this.backgroundToolsImage = new Image(backgroundTools);
        this.playIcon = new Image(playIconRegion);
        this.resetIcon = new Image(resetIconRegion);
        this.acceptResetIcon = new Image(acceptIcon);
        this.cancelResetIcon = new Image(cancelIcon);
        this.languageIcon = new Image(languageIconRegion);
        this.optionsIcon = new Image(optionsIconRegion);
        this.audioIcon = new Image(audioIconRegion);
        this.fontIcon = new Image(fontIconRegion);
        this.backFromOptionsIcon = new Image(backIcon);
        this.creditsIcon = new Image(creditsIconRegion);

        this.titleImage.setSize(TITLE_WIDTH, TITLE_HEIGHT);
        this.gearImage.setSize(GEAR_WIDTH, GEAR_HEIGHT);
        this.backgroundToolsImage.setSize(BACKGROUND_TOOLS_WIDTH, BACKGROUND_TOOLS_HEIGHT);
        this.playIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.resetIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.acceptResetIcon.setSize(ROUNDED_RESET_ICON_WIDTH, ROUNDED_RESET_ICON_HEIGHT);
        this.cancelResetIcon.setSize(ROUNDED_RESET_ICON_WIDTH, ROUNDED_RESET_ICON_HEIGHT);
        this.languageIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.optionsIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.audioIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.fontIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.backFromOptionsIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);
        this.creditsIcon.setSize(SQUARED_ICON_WIDTH, SQUARED_ICON_HEIGHT);

        // Every moving image starts off screen: the title above the top, the gear below the
        // bottom, and the icons past the left or right border.
        this.titleImage.setPosition(TITLE_LOCATION_X, INITIAL_TITLE_LOCATION_Y);
        this.gearImage.setPosition(GEAR_LOCATION_X, INITIAL_GEAR_LOCATION_Y);
        this.backgroundToolsImage.setPosition(BACKGROUND_TOOLS_X, BACKGROUND_TOOLS_Y);
        this.playIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, PLAY_ICON_Y);
        this.resetIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, RESET_ICON_Y);
        this.acceptResetIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, ACCEPT_ICON_Y);
        this.cancelResetIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, CANCEL_ICON_Y);
        this.languageIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, LANGUAGE_ICON_Y);
        this.optionsIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, OPTIONS_ICON_Y);
        this.audioIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, AUDIO_ICON_Y);
        this.fontIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, FONT_ICON_Y);
        this.backFromOptionsIcon.setPosition(INITIAL_ICON_LOCATION_LEFT, BACK_ICON_Y);
        this.creditsIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT, CREDITS_ICON_Y);

        // Nothing is touchable at first; scheduled actions enable each icon only when its view is
        // shown.
        this.titleImage.setTouchable(Touchable.disabled);
        this.gearImage.setTouchable(Touchable.disabled);
        this.backgroundToolsImage.setTouchable(Touchable.disabled);
        this.playIcon.setTouchable(Touchable.disabled);
        this.resetIcon.setTouchable(Touchable.disabled);
        this.acceptResetIcon.setTouchable(Touchable.disabled);
        this.cancelResetIcon.setTouchable(Touchable.disabled);
        this.languageIcon.setTouchable(Touchable.disabled);
        this.optionsIcon.setTouchable(Touchable.disabled);
        this.audioIcon.setTouchable(Touchable.disabled);
        this.fontIcon.setTouchable(Touchable.disabled);
        this.backFromOptionsIcon.setTouchable(Touchable.disabled);
        this.creditsIcon.setTouchable(Touchable.disabled);

        // The credits back icon uses the same region as the options back icon but is a separate
        // actor with its own listener.
        this.backFromCreditsIcon = new Image(backIcon);
        this.zenleBexImage = new Image(zenleBexBanner);
        this.javiImage = new Image(javiCredits);
        this.marionaImage = new Image(marionaCredits);
        this.guillemImage = new Image(guillemCredits);
        this.adamImage = new Image(adamCredits);
        this.marcelImage = new Image(marcelCredits);
        this.olivierImage = new Image(olivierCredits);
        this.dotsIcon = new Image(dotsIconRegion);
        this.fontCreatorsImage = new Image(fontCreatorsCredits);
        this.russianImage = new Image(russianCredits);
        this.libgdxImage = new Image(libgdxLogo);
        this.tweenEngineImage = new Image(tweenEngineLogo);

        this.backFromCreditsIcon.setSize(SQUARED_ICON_WIDTH,
                SQUARED_ICON_HEIGHT);
        this.zenleBexImage.setSize(MANGO_PROTOCOL_BANNER_WIDTH,
                MANGO_PROTOCOL_BANNER_HEIGHT);
        this.javiImage.setSize(CREDITS_MEMBER_WIDTH,
                CREDITS_MEMBER_HEIGHT);
        this.marionaImage.setSize(CREDITS_MEMBER_WIDTH,
                CREDITS_MEMBER_HEIGHT);
        this.guillemImage.setSize(CREDITS_COLLAB_WIDTH,
                CREDITS_COLLAB_HEIGHT);
        this.adamImage.setSize(CREDITS_COLLAB_WIDTH,
                CREDITS_COLLAB_HEIGHT);
        this.marcelImage.setSize(CREDITS_COLLAB_WIDTH,
                CREDITS_COLLAB_HEIGHT);
        this.olivierImage.setSize(CREDITS_COLLAB_WIDTH,
                CREDITS_COLLAB_HEIGHT);
        this.dotsIcon.setSize(SQUARED_ICON_WIDTH,
                SQUARED_ICON_HEIGHT);
        this.fontCreatorsImage.setSize(FONT_CREATORS_WIDTH,
                FONT_CREATORS_HEIGHT);
        this.russianImage.setSize(RUSSIAN_WIDTH,
                RUSSIAN_HEIGHT);
        this.libgdxImage.setSize(LIBGDX_WIDTH,
                LIBGDX_HEIGHT);
        this.tweenEngineImage.setSize(TWEEN_ENGINE_WIDTH,
                TWEEN_ENGINE_HEIGHT);

        this.backFromCreditsIcon.setPosition(INITIAL_ICON_LOCATION_LEFT,
                BACK_ICON_Y);
        this.zenleBexImage.setPosition(MANGO_PROTOCOL_CREDITS_X,
                MANGO_PROTOCOL_CREDITS_Y);
        this.javiImage.setPosition(JAVI_X, JAVI_Y);
        this.marionaImage.setPosition(MARIONA_X, MARIONA_Y);
        this.guillemImage.setPosition(GUILLEM_X, GUILLEM_Y);
        this.adamImage.setPosition(ADAM_X, ADAM_Y);
        this.marcelImage.setPosition(MARCEL_X, MARCEL_Y);
        this.olivierImage.setPosition(OLIVIER_X, OLIVIER_Y);
        // The dots icon waits off the right border in the bottom row.
        this.dotsIcon.setPosition(INITIAL_ICON_LOCATION_RIGHT,
                ACHIEVEMENTS_ICON_Y);
        this.fontCreatorsImage.setPosition(FONT_CREATORS_X, FONT_CREATORS_Y);
        this.russianImage.setPosition(RUSSIAN_X, RUSSIAN_Y);
        this.libgdxImage.setPosition(LIBGDX_X, LIBGDX_Y);
        this.tweenEngineImage.setPosition(TWEEN_ENGINE_X, TWEEN_ENGINE_Y);

        this.backFromCreditsIcon.setTouchable(Touchable.disabled);
        this.zenleBexImage.setTouchable(Touchable.disabled);
        this.javiImage.setTouchable(Touchable.disabled);
        this.marionaImage.setTouchable(Touchable.disabled);
        this.guillemImage.setTouchable(Touchable.disabled);
        this.adamImage.setTouchable(Touchable.disabled);
        this.marcelImage.setTouchable(Touchable.disabled);
        this.olivierImage.setTouchable(Touchable.disabled);
        this.dotsIcon.setTouchable(Touchable.disabled);
        this.fontCreatorsImage.setTouchable(Touchable.disabled);
        this.russianImage.setTouchable(Touchable.disabled);
        this.libgdxImage.setTouchable(Touchable.disabled);
        this.tweenEngineImage.setTouchable(Touchable.disabled);

        // Credit images sit at their final spots from the start but at alpha 0, so they stay
        // invisible until showCredits fades them in.
        this.zenleBexImage.getColor().a = 0;
        this.javiImage.getColor().a = 0;
        this.marionaImage.getColor().a = 0;
        this.guillemImage.getColor().a = 0;
        this.adamImage.getColor().a = 0;
        this.marcelImage.getColor().a = 0;
        this.olivierImage.getColor().a = 0;
        this.fontCreatorsImage.getColor().a = 0;
        this.russianImage.getColor().a = 0;
        this.libgdxImage.getColor().a = 0;
        this.tweenEngineImage.getColor().a = 0;
        // The tools picture is drawn at 75% opacity over the menu color.
        this.backgroundToolsImage.getColor().a = 0.75f;

        // Rotation turns about the origin, so setting it to the center makes the gear spin in
        // place instead of around its bottom-left corner.
        this.gearImage.setOrigin(GEAR_WIDTH / 2, GEAR_HEIGHT / 2);

        // A 1x1 pixmap in the menu color becomes a texture that the table stretches. The pixmap is
        // freed right after the texture is built, and the texture lives until dispose().
        Pixmap menuBackgroundPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        menuBackgroundPixmap.setColor(
                new Color(MENU_BACKGROUND_COLOR));
        menuBackgroundPixmap.fill();
        this.menuBackground = new Table();
        // Sized from the window's pixel size, while the fading table below uses the virtual size.
        this.menuBackground.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.menuBackground.setPosition(0, 0);
        this.menuBackground.setBackground(new TextureRegionDrawable(new TextureRegion(
                new Texture(menuBackgroundPixmap))));
        menuBackgroundPixmap.dispose();

        // The overlay starts opaque, white for a normal start and black when coming from the game,
        // so the screen opens on a flat color.
        Pixmap fadingPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        fadingPixmap.setColor(new Color(this.gameTransition ? Color.BLACK : Color.WHITE));
        fadingPixmap.fill();
        this.fadingTable.setSize(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
        this.fadingTable.setPosition(0, 0);
        this.fadingTable.setBackground(new TextureRegionDrawable(new TextureRegion(
                new Texture(fadingPixmap))));
        fadingPixmap.dispose();
        // After .5 s the clear color turns black, then the overlay fades out over .5 s, revealing
        // the menu at 1 s.
        this.fadingTable.addAction(sequence(
                delay(.5f),
                new Action() {
                    public boolean act(float delta) {
                        gameTransition = true;
                        return true;
                    }
                },
                Actions.fadeOut(.5f))
        );

        // Each rotateBy turns the gear by GEAR_RPS degrees over one second of real time, and
        // forever() repeats it, so it spins at -45 degrees per second at any frame rate. A
        // negative angle turns clockwise in scene2d.
        this.gearImage.addAction(forever(
                rotateBy(GEAR_RPS, 1f)));

        // The main icons become touchable .5 s after show().
        this.scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
        this.scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);

        if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                (Gdx.app.getType() == Application.ApplicationType.Android)) {
            this.scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
            this.scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
            this.scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
        }

        // Play disables every main icon so no other view can open. play() then starts the 2 s
        // switch and hideMenuComponents clears the view; nothing re-enables the icons, since the
        // screen is replaced.
        this.playIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                playIcon.setTouchable(Touchable.disabled);
                resetIcon.setTouchable(Touchable.disabled);
                languageIcon.setTouchable(Touchable.disabled);
                optionsIcon.setTouchable(Touchable.disabled);
                creditsIcon.setTouchable(Touchable.disabled);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    moreIcon.setTouchable(Touchable.disabled);
                    rateIcon.setTouchable(Touchable.disabled);
                    achievementsIcon.setTouchable(Touchable.disabled);
                }

                play();
                hideMenuComponents();

                return true;
            }
        });

        // Reset asks for confirmation. The main icons are disabled, the reset icon stays on
        // screen, and the accept and cancel icons become touchable after .5 s.
        this.resetIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                playIcon.setTouchable(Touchable.disabled);
                resetIcon.setTouchable(Touchable.disabled);
                languageIcon.setTouchable(Touchable.disabled);
                audioIcon.setTouchable(Touchable.disabled);
                optionsIcon.setTouchable(Touchable.disabled);
                creditsIcon.setTouchable(Touchable.disabled);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    moreIcon.setTouchable(Touchable.disabled);
                    rateIcon.setTouchable(Touchable.disabled);
                    achievementsIcon.setTouchable(Touchable.disabled);
                }

                showResetIcons();
                scheduleIconIsTouchable(acceptResetIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(cancelResetIcon, Touchable.enabled, .5f);

                return true;
            }
        });

        // Accept resets the game data through InfoManager, sends the confirmation icons away, and
        // re-enables the main icons after .5 s.
        this.acceptResetIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.DIALOG_SELECTION, false);

                acceptResetIcon.setTouchable(Touchable.disabled);
                cancelResetIcon.setTouchable(Touchable.disabled);

                InfoManager.resetGame();
                showMenuIconsAfterResetGame();

                scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
                }

                return true;
            }
        });

        // Cancel matches accept except for the reset call and its sound.
        this.cancelResetIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.DESELECT_ITEM, false);

                acceptResetIcon.setTouchable(Touchable.disabled);
                cancelResetIcon.setTouchable(Touchable.disabled);

                showMenuIconsAfterResetGame();

                scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
                }

                return true;
            }
        });

        // Plays only a sound before the toggle; showLanguages handles all disabling and enabling
        // itself.
        this.languageIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                showLanguages();

                return true;
            }
        });

        // Options disables the main icons; the back, audio and font icons become touchable after
        // .5 s.
        this.optionsIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                playIcon.setTouchable(Touchable.disabled);
                resetIcon.setTouchable(Touchable.disabled);
                languageIcon.setTouchable(Touchable.disabled);
                audioIcon.setTouchable(Touchable.disabled);
                optionsIcon.setTouchable(Touchable.disabled);
                creditsIcon.setTouchable(Touchable.disabled);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    moreIcon.setTouchable(Touchable.disabled);
                    rateIcon.setTouchable(Touchable.disabled);
                    achievementsIcon.setTouchable(Touchable.disabled);
                }

                showOptions();
                scheduleIconIsTouchable(backFromOptionsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(audioIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(fontIcon, Touchable.enabled, .5f);

                return true;
            }
        });

        // Back from options disables the options icons and re-enables the main icons after .5 s.
        this.backFromOptionsIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                backFromOptionsIcon.setTouchable(Touchable.disabled);
                audioIcon.setTouchable(Touchable.disabled);
                fontIcon.setTouchable(Touchable.disabled);

                showMenuComponentsAfterOptions();

                scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
                }

                return true;
            }
        });

        // The flag is read after the toggle, so the icon shows the new state. Turning audio on
        // restarts the menu music only when no music is set.
        this.audioIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                AudioManager.toggleAudioEnabled();

                if (MechaNika.AUDIO_ENABLED) {
                    audioIcon.setDrawable(new TextureRegionDrawable(
                            AssetManager.instance.getMenuIcon(MenuIconName.AUDIO, true)));
                    if (!AudioManager.isMusicSet())
                        AudioManager.playMusic(MusicName.MENU, 0, 0, true);
                } else {
                    audioIcon.setDrawable(new TextureRegionDrawable(
                            AssetManager.instance.getMenuIcon(MenuIconName.AUDIO, false)));
                }

                return true;
            }
        });

        // While the game language is Russian the touch is claimed with no sound and no change,
        // which keeps the font chosen when Russian was picked.
        this.fontIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {

                if (!LanguageManager.instance.getGameLanguage().equals(LanguageName.RU)) {

                    AudioManager.playSound(SoundName.KEY_PRESS, false);

                    fontIcon.setDrawable(new TextureRegionDrawable(
                                    AssetManager.instance.getMenuIcon(
                                            MenuIconName.FONT,
                                            GameSettings.toggleFont().toString().toLowerCase()))
                    );
                }

                return true;
            }
        });

        // Credits disables the main icons and opens the first page; the back and dots icons become
        // touchable after .5 s.
        this.creditsIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                playIcon.setTouchable(Touchable.disabled);
                resetIcon.setTouchable(Touchable.disabled);
                languageIcon.setTouchable(Touchable.disabled);
                optionsIcon.setTouchable(Touchable.disabled);
                creditsIcon.setTouchable(Touchable.disabled);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    moreIcon.setTouchable(Touchable.disabled);
                    rateIcon.setTouchable(Touchable.disabled);
                    achievementsIcon.setTouchable(Touchable.disabled);
                }

                showCredits();
                scheduleIconIsTouchable(backFromCreditsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(dotsIcon, Touchable.enabled, .5f);

                return true;
            }
        });

        // The mobile icons hand off to the game's platform services. They disable nothing, so the
        // menu stays usable.
        if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                (Gdx.app.getType() == Application.ApplicationType.Android)) {

            this.moreIcon.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, float x, float y,
                                         int pointer, int button) {
                    AudioManager.playSound(SoundName.KEY_PRESS, false);

                    game.gamePlatformServices.moreGames();

                    return true;
                }
            });

            this.rateIcon.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, float x, float y,
                                         int pointer, int button) {
                    AudioManager.playSound(SoundName.KEY_PRESS, false);

                    game.gamePlatformServices.rate();

                    return true;
                }
            });

            this.achievementsIcon.addListener(new InputListener() {
                @Override
                public boolean touchDown(final InputEvent event, float x, float y,
                                         int pointer, int button) {
                    AudioManager.playSound(SoundName.KEY_PRESS, false);

                    game.gamePlatformServices.showAchievements();

                    return true;
                }
            });
        }

        // Back from credits closes the page that is up and re-enables the main icons after .5 s.
        this.backFromCreditsIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                backFromCreditsIcon.setTouchable(Touchable.disabled);
                dotsIcon.setTouchable(Touchable.disabled);

                showMenuComponentsAfterCredits();

                scheduleIconIsTouchable(playIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(resetIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(languageIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(optionsIcon, Touchable.enabled, .5f);
                scheduleIconIsTouchable(creditsIcon, Touchable.enabled, .5f);
                if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                        (Gdx.app.getType() == Application.ApplicationType.Android)) {
                    scheduleIconIsTouchable(moreIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(rateIcon, Touchable.enabled, .5f);
                    scheduleIconIsTouchable(achievementsIcon, Touchable.enabled, .5f);
                }

                return true;
            }
        });

        // Dots advances to the next page. Re-enabling waits 1 s instead of .5 s because a page
        // change lasts 1.25 s, so the next tap cannot cut into the outgoing fade.
        this.dotsIcon.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y,
                                     int pointer, int button) {
                AudioManager.playSound(SoundName.KEY_PRESS, false);

                backFromCreditsIcon.setTouchable(Touchable.disabled);
                dotsIcon.setTouchable(Touchable.disabled);

                showCredits();

                scheduleIconIsTouchable(backFromCreditsIcon, Touchable.enabled, 1f);
                scheduleIconIsTouchable(dotsIcon, Touchable.enabled, 1f);

                return true;
            }
        });

        // Actors draw in the order they are added, later ones on top. The overlay comes after the
        // menu icons, so it covers them while opaque. The credits set comes after the overlay and
        // draws above it.
        this.stage.addActor(this.menuBackground);
        this.stage.addActor(this.backgroundToolsImage);
        this.stage.addActor(this.gearImage);
        this.stage.addActor(this.titleImage);
        this.stage.addActor(this.playIcon);
        this.stage.addActor(this.resetIcon);
        this.stage.addActor(this.acceptResetIcon);
        this.stage.addActor(this.cancelResetIcon);
        this.stage.addActor(this.languageIcon);
        this.stage.addActor(this.optionsIcon);
        this.stage.addActor(this.audioIcon);
        this.stage.addActor(this.fontIcon);
        this.stage.addActor(this.backFromOptionsIcon);
        this.stage.addActor(this.creditsIcon);
        if ((Gdx.app.getType() == Application.ApplicationType.iOS) ||
                (Gdx.app.getType() == Application.ApplicationType.Android)) {
            this.stage.addActor(this.moreIcon);
            this.stage.addActor(this.rateIcon);
            this.stage.addActor(this.achievementsIcon);
        }
        this.stage.addActor(this.fadingTable);

        this.stage.addActor(this.backFromCreditsIcon);
        this.stage.addActor(this.zenleBexImage);
        this.stage.addActor(this.javiImage);
        this.stage.addActor(this.marionaImage);
        this.stage.addActor(this.guillemImage);
        this.stage.addActor(this.adamImage);
        this.stage.addActor(this.marcelImage);
        this.stage.addActor(this.olivierImage);
        this.stage.addActor(this.dotsIcon);
        this.stage.addActor(this.fontCreatorsImage);
        this.stage.addActor(this.russianImage);
        this.stage.addActor(this.libgdxImage);
        this.stage.addActor(this.tweenEngineImage);

        // After the game ends the screen opens on the credits. showCredits still runs
        // hideMenuComponents, whose tweens send the main images to the off-screen spots they
        // already hold.
        if (!this.gameEnded)
            this.showMenuComponents();
        else {
            this.showCredits();
            this.scheduleIconIsTouchable(backFromCreditsIcon, Touchable.enabled, .5f);
            this.scheduleIconIsTouchable(dotsIcon, Touchable.enabled, .5f);
        }
    }
}
