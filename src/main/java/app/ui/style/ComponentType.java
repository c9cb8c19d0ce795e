/*
 * Enumerates the kinds of UI component, from bars, grids and article, agenda, profile and settings
 * views down to single buttons, and ties each to a fixed camel-case name string held in styleName.
 * The constants carry no behaviour beyond that string, so mapping a component kind to its style
 * name is a plain field read.
 */
package app.ui.style;

/**
 * Constant order fixes each ordinal, so inserting a constant in the middle shifts ordinal() for
 * every constant after it, and anything that stored or compared ordinals would then change
 * meaning.
 */
public enum ComponentType {
    /**
     * NONE is the first constant, so its ordinal is 0 and its style name is "none".
     */
    NONE                       ("none"),
    NAVIGATION_BAR             ("navigationBar"),
    TAB_BAR                    ("tabBar"),
    TOOL_BAR                   ("toolBar"),
    CHANNELS_GRID              ("channelsGrid"),
    CHANNELS_SECTION_HEADER    ("channelsSectionHeader"),
    CHANNEL_THUMB              ("channelThumb"),
    CHANNEL_THUMB_TYPE         ("channelThumbType"),
    CHANNEL_ICON_THUMB         ("channelIconThumb"),
    CHANNEL_TITLE_THUMB        ("channelTitleThumb"),
    EVENT_CHANNEL_THUMB        ("eventChannelThumb"),
    EVENT_HEADER               ("eventHeader"),
    NIKOS_BOX                  ("alexBox"),
    AD                         ("ad"),
    MAGAZINE_VIEW              ("magazineView"),
    ARTICLE_CELL               ("articleCell"),
    ARTICLE_CARD               ("articleCard"),
    COMPACT_ARTICLE_CELL       ("compactArticleCell"),
    ARTICLE_CELL_TYPE          ("articleCellType"),
    ARTICLE_BRICK_CELL         ("articleBrickCell"),
    ARTICLE_ROW                ("articleRow"),
    NIKOS_BOX_ROW              ("alexBoxRow"),
    SOCIAL_CELL                ("socialCell"),
    ARTICLE_LIST_ROW           ("articleListRow"),
    AGENDA                     ("agenda"),
    AGENDA_LIST_HEADER         ("agendaListHeader"),
    AGENDA_ROW                 ("agendaRow"),
    AGENDA_DETAIL              ("agendaDetail"),
    LOGIN_INSERT               ("loginInsert"),
    COMMENTS_VIEW              ("commentsView"),
    COMMENT_CELL               ("commentCell"),
    CONVERSATION_ROW           ("conversationRow"),
    ARTICLE_DETAIL             ("articleDetail"),
    PROFILES_LIST              ("profilesList"),
    PROFILE_CELL               ("profileCell"),
    PROFILE_ROW                ("profileRow"),
    PROFILE_DETAIL             ("profileDetail"),
    CAROUSEL                   ("carousel"),
    CAROUSEL_ITEM              ("carouselItem"),
    IMAGE_CELL_ITEM            ("imageCellItem"),
    TOP_BAR                    ("topBar"),
    DETAIL_MAGAZINE            ("detailMagazine"),
    MEDIA                      ("media"),
    WIZARD                     ("wizard"),
    INITIAL_WIZARD             ("initialWizard"),
    SETTINGS_HEADER            ("settingsHeader"),
    LIST_HEADER                ("listHeader"),
    SECTION_HEADER             ("sectionHeader"),
    LIST                       ("list"),
    FORM                       ("form"),
    SETTINGS                   ("settings"),
    QUIZ                       ("quiz"),
    WELCOME_VIEW               ("welcomeView"),
    WELCOME_STEP               ("welcomeStep"),
    COMMENTS_BUTTON            ("commentsButton"),
    LIKE_BUTTON                ("likeButton"),
    SOURCE_TYPES               ("sourceTypes"),
    EVENT_TICKET               ("eventTicket"),
    WEB_VIEW_TAB               ("webViewTab"),
    MISC                       ("misc"),
    LOGIN_BUTTON               ("loginButton");

    /**
     * Set only by the constructor and fixed per constant. The strings listed here are all
     * distinct, so a style name found by matching against styleName identifies exactly one
     * constant, and a new constant keeps that only if its string is new as well.
     */
    public final String styleName;

    /**
     * Enum constructors run once for each constant when the class is initialised, so styleName
     * never changes afterwards.
     */
    ComponentType(String styleName) {
        this.styleName = styleName;
    }
}
