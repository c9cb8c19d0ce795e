/*
 * Maps layout resource ids and root-view tags to generated data binding classes. A static
 * SparseIntArray turns each registered R.layout id into a local id from 1 to 156. getDataBinder
 * looks that id up, reads the root view's tag and picks a block of fifty ids by integer division.
 * It then builds the binding class wired to that local id, but only when the tag equals a string
 * listed for it. getLayoutId goes the other way, from a tag through reflection on R.layout back to
 * a registered id. Unregistered ids give null or 0, while a registered layout with a missing or
 * unlisted tag throws.
 */
package com.renmetix.androidcore;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActionButtonBinding;
import app.ui.binding.ActionButtonBinding2;
import com.renmetix.androidcore.databinding.ActivityCoreBinding;
import app.ui.binding.AdBannerBinding;
import app.ui.binding.AgendaEmptyViewBinding;
import app.ui.binding.AgendaFragmentBinding;
import app.ui.binding.AgendaItemsListBinding;
import app.ui.binding.AgendaListBinding;
import app.ui.binding.AnswerInputBinding;
import app.ui.binding.ArticleActionBinding;
import app.ui.binding.ArticleCardBinding2;
import app.ui.binding.ArticleFooterBinding;
import app.ui.binding.ArticleFragmentBinding;
import app.ui.binding.ArticleHeaderBinding;
import app.ui.binding.ArticleItemBinding;
import app.ui.binding.ArticleItemBinding2;
import app.ui.binding.ArticleItemBinding3;
import app.ui.binding.ArticlesCarouselBinding;
import app.ui.binding.AvatarBinding;
import app.ui.binding.BarWelcomeButtonBinding;
import app.ui.binding.BirthdaysBinding;
import app.ui.binding.BirthdaysMasterBinding;
import app.ui.binding.BookmarksEmptyViewBinding;
import app.ui.binding.CardContentBinding;
import app.ui.binding.CardContextBinding;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.CardItemBinding4;
import app.ui.binding.CardPromoBinding;
import app.ui.binding.CellAgendaHeaderBinding;
import app.ui.binding.CellAgendaItemBinding;
import app.ui.binding.CellArticleListRowBinding;
import app.ui.binding.CellArticleThumbBinding;
import app.ui.binding.CellArticlesBarInsertBinding;
import app.ui.binding.CellArticlesBricksInsertBinding;
import app.ui.binding.CellBirthdayProfileBinding;
import app.ui.binding.CellCarouselItemNormalBinding;
import app.ui.binding.CellCarouselItemTitleBoxBinding;
import app.ui.binding.CellChannelsGridInsertBinding;
import app.ui.binding.CellChannelsSectionHeaderBinding;
import app.ui.binding.CellConversationGroupItemBinding;
import app.ui.binding.CellConversationGroupMessageOutBinding;
import app.ui.binding.CellConversationSystemMessageBinding;
import app.ui.binding.CellEventHeaderInsertBinding;
import app.ui.binding.CellFlexSocialpostBinding;
import app.ui.binding.CellLoginInsertBinding;
import app.ui.binding.CellNikosBoxArticleRowBinding;
import app.ui.binding.CellNikosBoxBinding;
import app.ui.binding.CellPollInsertBinding;
import app.ui.binding.CellProfileBinding;
import app.ui.binding.CellProfilePlaceholderBinding;
import app.ui.binding.CellQuizInsertBinding;
import app.ui.binding.CellTextInsertBinding;
import app.ui.binding.ClickableItemBinding;
import app.ui.binding.CollapsingHeaderBinding;
import app.ui.binding.CommentItemBinding;
import app.ui.binding.CommentsEmptyViewBinding;
import app.ui.binding.ContentEmptyViewBinding;
import app.ui.binding.ContentNavBinding;
import app.ui.binding.ContextBadgeBinding;
import app.ui.binding.ContextBadgeCardBinding;
import app.ui.binding.ContextCardBinding;
import app.ui.binding.ContextCardBinding2;
import app.ui.binding.DetailNavBinding;
import app.ui.binding.EventCardBinding;
import app.ui.binding.FabBinding;
import app.ui.binding.FragmentAppDebugBinding;
import app.ui.binding.FragmentAppDisabledBinding2;
import app.ui.binding.FragmentArticleDetailMagazineBinding;
import app.ui.binding.FragmentArticleLikesBinding;
import app.ui.binding.FragmentBasicTableBinding;
import app.ui.binding.FragmentBookmarksBinding;
import app.ui.binding.FragmentChannelOrderBinding;
import app.ui.binding.FragmentCommentsBinding;
import app.ui.binding.FragmentEditGroupConversationPropertiesBinding;
import app.ui.binding.FragmentEditPostBinding;
import app.ui.binding.FragmentEditUserProfileBinding;
import app.ui.binding.FragmentIndexBinding;
import app.core.binding.FragmentLoginBinding;
import app.ui.binding.FragmentMagazineBinding;
import app.ui.binding.FragmentMasterDetailBinding;
import app.ui.binding.FragmentMessengerLargeBinding;
import app.ui.binding.FragmentNewGroupConversationParticipantsBinding;
import app.ui.binding.FragmentNewPersonalConversationBinding;
import app.core.common.databinding.FragmentNotificationCenterBinding;
import app.ui.binding.FragmentObvaVexBinding2;
import app.ui.binding.FragmentPluginBinding;
import app.core.base.databinding.FragmentQuizBinding;
import app.shared.core.databinding.FragmentWizardBinding;
import app.ui.binding.GreetingNavBarBinding;
import app.ui.binding.HeaderBinding2;
import app.ui.binding.HeaderItemBinding;
import app.ui.binding.HorizontalRowBinding;
import app.ui.binding.IconLabelBinding;
import app.ui.binding.ImageBinding;
import app.ui.binding.ImageButtonBinding;
import app.ui.binding.ImageViewerBinding;
import app.ui.binding.IndexEmptyViewBinding;
import app.ui.binding.InnerCardBinding;
import app.ui.binding.MagazineDetailBinding;
import app.ui.binding.MagazineEmptyViewBinding;
import app.ui.binding.MessageBinding;
import app.ui.binding.MessageDateHeaderBinding;
import app.ui.binding.MessageItemBinding;
import app.ui.binding.MessageItemBindingImpl;
import app.ui.binding.MessageScreenBinding;
import app.ui.binding.MessengerBinding;
import app.ui.binding.MessengerMasterBinding2;
import app.ui.binding.PagerViewBinding;
import app.ui.binding.ObvaVexBinding;
import app.ui.binding.ObvavexEmptyViewBinding;
import app.ui.binding.PersonItemBinding;
import app.ui.binding.PluginEmptyViewBinding;
import app.ui.binding.PluginWebViewBinding;
import app.ui.binding.ProfileHeaderBinding;
import app.ui.binding.ProfileHeaderBinding2;
import app.ui.binding.QuizOptinPageBinding;
import app.ui.binding.QuizQuestionPageBinding;
import app.ui.binding.QuizResultBinding;
import app.ui.binding.QuizResultsBinding;
import app.ui.binding.QuizTextPageBinding;
import app.ui.binding.RatingBarBinding;
import app.ui.binding.RowProfileContactInfoItemBinding;
import app.ui.binding.SearchBinding;
import app.ui.binding.SearchEmptyViewBinding;
import app.ui.binding.SearchListBinding;
import app.ui.binding.SearchResultsBinding;
import app.ui.binding.SectionTableBinding;
import app.ui.binding.SpinnerItemBinding;
import app.ui.binding.StatusBinding;
import app.ui.binding.SwipeItemBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.binding.TableBinding;
import app.ui.binding.TableBirthdatePickerItemBinding;
import app.ui.binding.TableCheckBoxItemBinding;
import app.ui.binding.TableEditKeyMultilineValueItemBinding;
import app.ui.binding.TableGroupParticipantsGridItemBinding;
import app.ui.binding.TableHeaderBinding;
import app.ui.binding.TableKeyValueItemBinding;
import app.ui.binding.TableLanguageCheckBoxItemBinding;
import app.ui.binding.TableNotificationGroupItemBinding;
import app.ui.binding.TableProfileDetailActionItemBinding;
import app.ui.binding.TableProfileFullPictureItemBinding;
import app.ui.binding.TableProfilePictureItemBinding;
import app.ui.binding.TableProgressbarItemBinding;
import app.ui.binding.TableQuizAnswerItemBinding;
import app.ui.binding.TableRootBinding;
import app.ui.binding.TableSectionBinding;
import app.ui.binding.TableSwitchItemBinding;
import app.ui.binding.TableTextItemBinding;
import app.ui.binding.TableUserProfileMenuItemBinding;
import app.ui.binding.ThumbnailBinding;
import app.ui.binding.ToolbarPagerBinding;
import app.ui.binding.VerticalRowBinding;
import app.ui.binding.VideoItemBinding;
import app.ui.binding.ViewModelBinding;
import app.ui.binding.WizardArticleStepBinding;
import app.ui.binding.WizardPluginStepBinding;
import app.ui.binding.WizardProfilePickerStepBinding;
import app.ui.binding.WizardTableProfilePictureItemBinding;
import app.ui.binding.WizardWelcomeStepBinding;
import app.util.Strings;

import com.ortec.sciencrew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper and keeps no per-instance state. Both
 * getDataBinder overloads and getLayoutId read the shared static layoutIds table, which the static
 * initializer fills once when the class loads, so separate instances of this mapper behave
 * identically. The two public helper methods at the end take over ids 101 to 156 from the
 * single-view getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are local ids from 1 to 156. SparseIntArray.get
     * returns 0 for a key that was never put, so numbering starts at 1 and 0 means "not a layout
     * of this mapper"; every reader below tests for a value greater than 0 before using it. The
     * initial capacity of 156 equals the number of put calls in the static block, so filling the
     * table needs no growth.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(156);

    static {
        // Local ids run from 1 to 156 with no gaps, and each must match the case label that builds
        // its binding in getDataBinder or one of the two helpers. Each case compares the tag with
        // a string carrying its own layout name, so renumbering an entry here without moving its
        // case would send that layout to a case whose tag string names another layout, and every
        // inflation of it would throw IllegalArgumentException.
        layoutIds.put(R.layout.activity_core, 1);
        layoutIds.put(R.layout.agenda_empty_view, 2);
        layoutIds.put(R.layout.agenda_items_list, 3);
        // article_meta_field_item gets local id 4 and is built as IconLabelBinding. Here and in
        // many other entries the binding class name does not follow the layout name; the class for
        // a layout is fixed only by the case that handles its local id, never derived from the
        // name at run time.
        layoutIds.put(R.layout.article_meta_field_item, 4);
        layoutIds.put(R.layout.bar_conversation, 5);
        layoutIds.put(R.layout.bar_welcome_button, 6);
        layoutIds.put(R.layout.birthdays_master, 7);
        layoutIds.put(R.layout.bookmarks_empty_view, 8);
        layoutIds.put(R.layout.button_menu_item, 9);
        layoutIds.put(R.layout.cell_ad_insert, 10);
        layoutIds.put(R.layout.cell_agenda_header, 11);
        layoutIds.put(R.layout.cell_agenda_item, 12);
        layoutIds.put(R.layout.cell_article_list_row, 13);
        layoutIds.put(R.layout.cell_article_thumb, 14);
        layoutIds.put(R.layout.cell_articles_bar_insert, 15);
        layoutIds.put(R.layout.cell_articles_bricks_insert, 16);
        layoutIds.put(R.layout.cell_articles_carousel_insert, 17);
        // cell_basic_profile takes 18, which lies in block 0 because (18 - 1) / 50 = 0; its case
        // builds PersonItemBinding.
        layoutIds.put(R.layout.cell_basic_profile, 18);
        layoutIds.put(R.layout.cell_birthday_profile, 19);
        layoutIds.put(R.layout.cell_bricks_item_normal, 20);
        layoutIds.put(R.layout.cell_bricks_item_top, 21);
        layoutIds.put(R.layout.cell_cards_article_item, 22);
        layoutIds.put(R.layout.cell_cards_carousel_insert, 23);
        layoutIds.put(R.layout.cell_carousel_item_normal, 24);
        layoutIds.put(R.layout.cell_carousel_item_title_box, 25);
        layoutIds.put(R.layout.cell_channel_event_thumb, 26);
        layoutIds.put(R.layout.cell_channel_icon_banner, 27);
        layoutIds.put(R.layout.cell_channel_icon_thumb, 28);
        layoutIds.put(R.layout.cell_channel_order, 29);
        layoutIds.put(R.layout.cell_channel_thumb, 30);
        layoutIds.put(R.layout.cell_channel_title_thumb, 31);
        layoutIds.put(R.layout.cell_channels_grid_insert, 32);
        layoutIds.put(R.layout.cell_channels_section_header, 33);
        layoutIds.put(R.layout.cell_comment, 34);
        layoutIds.put(R.layout.cell_compact_article, 35);
        layoutIds.put(R.layout.cell_conversation_auto_group_item, 36);
        layoutIds.put(R.layout.cell_conversation_group_item, 37);
        layoutIds.put(R.layout.cell_conversation_group_message_in, 38);
        layoutIds.put(R.layout.cell_conversation_group_message_out, 39);
        // The conversation entries from 36 to 43 all fall in block 0, since (43 - 1) / 50 = 0, and
        // each of them builds a different binding class.
        layoutIds.put(R.layout.cell_conversation_item, 40);
        layoutIds.put(R.layout.cell_conversation_message_in, 41);
        layoutIds.put(R.layout.cell_conversation_message_out, 42);
        layoutIds.put(R.layout.cell_conversation_system_message, 43);
        layoutIds.put(R.layout.cell_event_header_insert, 44);
        layoutIds.put(R.layout.cell_flex_article, 45);
        layoutIds.put(R.layout.cell_flex_reporterpost, 46);
        layoutIds.put(R.layout.cell_flex_socialpost, 47);
        layoutIds.put(R.layout.cell_image_insert, 48);
        layoutIds.put(R.layout.cell_login_insert, 49);
        // Id 50 is the last id of block 0: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so it
        // is handled by the first inner switch of the single-view getDataBinder.
        layoutIds.put(R.layout.cell_nikos_box, 50);
        // Id 51 opens block 1: (51 - 1) / 50 = 1, so ids 51 through 100 are handled by the second
        // inner switch.
        layoutIds.put(R.layout.cell_nikos_box_article_row, 51);
        layoutIds.put(R.layout.cell_nikos_box_social_row, 52);
        layoutIds.put(R.layout.cell_plugin_insert, 53);
        layoutIds.put(R.layout.cell_poll_insert, 54);
        layoutIds.put(R.layout.cell_profile, 55);
        layoutIds.put(R.layout.cell_profile_placeholder, 56);
        layoutIds.put(R.layout.cell_quiz_insert, 57);
        layoutIds.put(R.layout.cell_survey_insert, 58);
        layoutIds.put(R.layout.cell_text_insert, 59);
        layoutIds.put(R.layout.comments_empty_view, 60);
        layoutIds.put(R.layout.consent_item, 61);
        layoutIds.put(R.layout.content_empty_view, 62);
        layoutIds.put(R.layout.context_badge, 63);
        layoutIds.put(R.layout.default_collapsing_navbar, 64);
        layoutIds.put(R.layout.fragment_add_group_conversation_participants, 65);
        // fragment_agenda_items_list, id 66, is the first of the five entries (66, 73, 85, 88 and
        // 93) whose case accepts two root tags, the default layout folder and layout-sw600dp. The
        // same layout id then yields a different binding class depending on which resource variant
        // was inflated.
        layoutIds.put(R.layout.fragment_agenda_items_list, 66);
        layoutIds.put(R.layout.fragment_app_debug, 67);
        layoutIds.put(R.layout.fragment_app_disabled, 68);
        // fragment_article_detail takes 69; (69 - 1) / 50 = 1 places it in the second inner
        // switch, where it builds ArticleFragmentBinding.
        layoutIds.put(R.layout.fragment_article_detail, 69);
        layoutIds.put(R.layout.fragment_article_detail_magazine, 70);
        layoutIds.put(R.layout.fragment_article_likes, 71);
        layoutIds.put(R.layout.fragment_basic_table, 72);
        layoutIds.put(R.layout.fragment_birthdays, 73);
        layoutIds.put(R.layout.fragment_bookmarks, 74);
        layoutIds.put(R.layout.fragment_channel_order, 75);
        layoutIds.put(R.layout.fragment_comments, 76);
        layoutIds.put(R.layout.fragment_content, 77);
        layoutIds.put(R.layout.fragment_conversation, 78);
        layoutIds.put(R.layout.fragment_edit_group_conversation_properties, 79);
        layoutIds.put(R.layout.fragment_edit_post, 80);
        layoutIds.put(R.layout.fragment_edit_user_profile, 81);
        layoutIds.put(R.layout.fragment_index, 82);
        layoutIds.put(R.layout.fragment_login, 83);
        layoutIds.put(R.layout.fragment_magazine, 84);
        layoutIds.put(R.layout.fragment_master_detail, 85);
        layoutIds.put(R.layout.fragment_master_detail_no_selection, 86);
        layoutIds.put(R.layout.fragment_mediaviewer, 87);
        // fragment_messenger takes 88, one of the two-tag entries; block 1 because (88 - 1) / 50 =
        // 1.
        layoutIds.put(R.layout.fragment_messenger, 88);
        layoutIds.put(R.layout.fragment_new_group_conversation_participants, 89);
        layoutIds.put(R.layout.fragment_new_group_conversation_properties, 90);
        layoutIds.put(R.layout.fragment_new_personal_conversation, 91);
        layoutIds.put(R.layout.fragment_notification_center, 92);
        layoutIds.put(R.layout.fragment_people_finder, 93);
        layoutIds.put(R.layout.fragment_plugin, 94);
        layoutIds.put(R.layout.fragment_profile_detail, 95);
        layoutIds.put(R.layout.fragment_quiz, 96);
        layoutIds.put(R.layout.fragment_search, 97);
        layoutIds.put(R.layout.fragment_settings, 98);
        layoutIds.put(R.layout.fragment_ticket, 99);
        // Id 100 still belongs to block 1 because (100 - 1) / 50 = 99 / 50 = 1, the remainder 49
        // being dropped by integer division.
        layoutIds.put(R.layout.fragment_user_profile, 100);
        // Id 101 gives (101 - 1) / 50 = 2, which sends ids 101 through 150 to
        // getDataBinderForLayouts101To150 instead of an inline switch.
        layoutIds.put(R.layout.fragment_wizard, 101);
        layoutIds.put(R.layout.greeting_nav_bar, 102);
        layoutIds.put(R.layout.icon_button, 103);
        layoutIds.put(R.layout.index_empty_view, 104);
        layoutIds.put(R.layout.magazine_empty_view, 105);
        layoutIds.put(R.layout.media_image_page, 106);
        layoutIds.put(R.layout.message_date_header, 107);
        layoutIds.put(R.layout.messenger_empty_view, 108);
        layoutIds.put(R.layout.messenger_master, 109);
        layoutIds.put(R.layout.notification_cell_item, 110);
        layoutIds.put(R.layout.notification_group_root_view, 111);
        layoutIds.put(R.layout.notifications_empty_view, 112);
        layoutIds.put(R.layout.people_finder_master, 113);
        layoutIds.put(R.layout.obvavex_empty_view, 114);
        layoutIds.put(R.layout.plugin_empty_view, 115);
        layoutIds.put(R.layout.profile_action_button, 116);
        layoutIds.put(R.layout.quiz_optin_page, 117);
        layoutIds.put(R.layout.quiz_question_page, 118);
        layoutIds.put(R.layout.quiz_results_page, 119);
        layoutIds.put(R.layout.quiz_text_page, 120);
        layoutIds.put(R.layout.row_button_table_item, 121);
        layoutIds.put(R.layout.row_profile_contact_info_item, 122);
        layoutIds.put(R.layout.search_empty_view, 123);
        // The layout named just "table" takes 124; its root tag is "layout/table_0", and
        // getLayoutId recovers the name "table" from that tag.
        layoutIds.put(R.layout.table, 124);
        layoutIds.put(R.layout.table_article_image_item, 125);
        layoutIds.put(R.layout.table_article_media_item, 126);
        layoutIds.put(R.layout.table_birthdate_picker_item, 127);
        layoutIds.put(R.layout.table_check_box_item, 128);
        layoutIds.put(R.layout.table_dropdown_item, 129);
        layoutIds.put(R.layout.table_edit_key_multiline_value_item, 130);
        layoutIds.put(R.layout.table_edit_key_value_item, 131);
        layoutIds.put(R.layout.table_group_image_picker, 132);
        layoutIds.put(R.layout.table_group_participants_grid_item, 133);
        layoutIds.put(R.layout.table_image_item, 134);
        layoutIds.put(R.layout.table_key_value_item, 135);
        layoutIds.put(R.layout.table_language_check_box_item, 136);
        layoutIds.put(R.layout.table_menu_item, 137);
        layoutIds.put(R.layout.table_notification_group_item, 138);
        layoutIds.put(R.layout.table_profile_detail_action_item, 139);
        layoutIds.put(R.layout.table_profile_full_picture_item, 140);
        layoutIds.put(R.layout.table_profile_picture_item, 141);
        layoutIds.put(R.layout.table_progressbar_item, 142);
        layoutIds.put(R.layout.table_quiz_answer_item, 143);
        layoutIds.put(R.layout.table_quiz_result_item, 144);
        layoutIds.put(R.layout.table_rating_item, 145);
        layoutIds.put(R.layout.table_section, 146);
        layoutIds.put(R.layout.table_switch_item, 147);
        layoutIds.put(R.layout.table_text_item, 148);
        layoutIds.put(R.layout.table_user_profile_menu_item, 149);
        // Id 150 gives 149 / 50 = 2, the last id handled by getDataBinderForLayouts101To150, where
        // it is the final else branch of the chain.
        layoutIds.put(R.layout.table_warning_banner_item, 150);
        // Id 151 gives 150 / 50 = 3, so ids 151 to 156 reach getDataBinderForLayouts151To156. Any
        // id later put here between 157 and 200 would land in the same block, since (200 - 1) / 50
        // = 3, and would return null from that helper's default unless a case is added for it.
        layoutIds.put(R.layout.wizard_article_step, 151);
        layoutIds.put(R.layout.wizard_plugin_step, 152);
        layoutIds.put(R.layout.wizard_preference_options_step, 153);
        layoutIds.put(R.layout.wizard_profile_picker_step, 154);
        layoutIds.put(R.layout.wizard_table_profile_picture_item, 155);
        // 156 is both the highest local id and the count of entries, matching the capacity given
        // to the SparseIntArray.
        layoutIds.put(R.layout.wizard_welcome_step, 156);
    }

    /**
     * Returns a new one-element list on every call, holding a fresh instance of the data binding
     * library's base-adapters DataBinderMapperImpl, so that mapper is reported as this one's
     * dependency. The list capacity of 1 fits that single element; nothing is cached between
     * calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a layout id plus its inflated root view to a binding. An unregistered id gives
     * null; a registered id with a null root tag throws RuntimeException; a registered id whose
     * tag equals none of its accepted strings throws IllegalArgumentException. Only an exact match
     * constructs a new binding around the view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Traced example: R.layout.fragment_messenger maps to 88, and (88 - 1) / 50 = 1 selects
        // the second inner switch. There the tag "layout-sw600dp/fragment_messenger_0" yields
        // FragmentMessengerLargeBinding and "layout/fragment_messenger_0" yields MessengerBinding.
        // Any layout id absent from the static block reads as 0 here.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only registered layouts go on to inspect the view; for every other id the method returns
        // null at the final else without calling getTag.
        if (localizedLayoutId > 0) {
            // The tag is read once and the same object is compared in every case below and passed
            // to both helpers, so the helpers never read the view's tag themselves.
            Object tag = view.getTag();
            // A registered layout must carry a tag on its root view, because the tag alone chooses
            // which binding class is built; a missing tag is a hard failure, not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layout ids are handled in blocks of 50
            switch ((localizedLayoutId - 1) / 50) {
                // Block 0 covers local ids 1 to 50. Each case compares the tag with String.equals
                // called on the literal, which returns false for a tag of any other type, so a
                // non-String tag falls through to the IllegalArgumentException rather than causing
                // a ClassCastException.
                case 0:
                    switch (localizedLayoutId) {
                        // Only the exact string listed matches; a tag naming another resource
                        // folder for the same layout, for instance a "layout-land/" variant, does
                        // not equal the literal and throws even though the layout id itself is
                        // registered.
                        case 1:
                            if ("layout/activity_core_0".equals(tag)) {
                                // A new binding object is constructed on every successful call;
                                // nothing is cached, so two calls with the same view return two
                                // distinct bindings.
                                return new ActivityCoreBinding(bindingComponent, view);
                            }
                            // The exception text names the layout and is combined with the tag
                            // actually received through Strings.concatObject, so a mismatch
                            // reports which tag was found on the root view.
                            throw new IllegalArgumentException(Strings.concatObject("The tag for activity_core is invalid. Received: ", tag));
                        case 2:
                            if ("layout/agenda_empty_view_0".equals(tag)) {
                                return new AgendaEmptyViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for agenda_empty_view is invalid. Received: ", tag));
                        case 3:
                            if ("layout/agenda_items_list_0".equals(tag)) {
                                return new AgendaItemsListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for agenda_items_list is invalid. Received: ", tag));
                        // Local id 4 lands in case 4 of block 0 because (4 - 1) / 50 = 0; the
                        // class chosen is the one written here, whatever the layout is called.
                        case 4:
                            if ("layout/article_meta_field_item_0".equals(tag)) {
                                return new IconLabelBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for article_meta_field_item is invalid. Received: ", tag));
                        case 5:
                            if ("layout/bar_conversation_0".equals(tag)) {
                                return new AvatarBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for bar_conversation is invalid. Received: ", tag));
                        case 6:
                            if ("layout/bar_welcome_button_0".equals(tag)) {
                                return new BarWelcomeButtonBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for bar_welcome_button is invalid. Received: ", tag));
                        case 7:
                            if ("layout/birthdays_master_0".equals(tag)) {
                                return new BirthdaysMasterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for birthdays_master is invalid. Received: ", tag));
                        case 8:
                            if ("layout/bookmarks_empty_view_0".equals(tag)) {
                                return new BookmarksEmptyViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for bookmarks_empty_view is invalid. Received: ", tag));
                        case 9:
                            // button_menu_item, id 9, builds ActionButtonBinding2, while
                            // row_button_table_item, id 121 in the second helper, builds
                            // ActionButtonBinding; the two classes are separate types and are not
                            // interchangeable in a cast.
                            if ("layout/button_menu_item_0".equals(tag)) {
                                return new ActionButtonBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for button_menu_item is invalid. Received: ", tag));
                        case 10:
                            if ("layout/cell_ad_insert_0".equals(tag)) {
                                return new AdBannerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_ad_insert is invalid. Received: ", tag));
                        case 11:
                            if ("layout/cell_agenda_header_0".equals(tag)) {
                                return new CellAgendaHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_agenda_header is invalid. Received: ", tag));
                        case 12:
                            if ("layout/cell_agenda_item_0".equals(tag)) {
                                return new CellAgendaItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_agenda_item is invalid. Received: ", tag));
                        case 13:
                            if ("layout/cell_article_list_row_0".equals(tag)) {
                                return new CellArticleListRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_article_list_row is invalid. Received: ", tag));
                        case 14:
                            if ("layout/cell_article_thumb_0".equals(tag)) {
                                return new CellArticleThumbBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_article_thumb is invalid. Received: ", tag));
                        case 15:
                            if ("layout/cell_articles_bar_insert_0".equals(tag)) {
                                return new CellArticlesBarInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_articles_bar_insert is invalid. Received: ", tag));
                        case 16:
                            if ("layout/cell_articles_bricks_insert_0".equals(tag)) {
                                return new CellArticlesBricksInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_articles_bricks_insert is invalid. Received: ", tag));
                        case 17:
                            if ("layout/cell_articles_carousel_insert_0".equals(tag)) {
                                return new ArticlesCarouselBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_articles_carousel_insert is invalid. Received: ", tag));
                        case 18:
                            // Like most cases, cell_basic_profile accepts only the default-folder
                            // tag; a different folder's tag for this layout throws below.
                            if ("layout/cell_basic_profile_0".equals(tag)) {
                                return new PersonItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_basic_profile is invalid. Received: ", tag));
                        case 19:
                            if ("layout/cell_birthday_profile_0".equals(tag)) {
                                return new CellBirthdayProfileBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_birthday_profile is invalid. Received: ", tag));
                        case 20:
                            if ("layout/cell_bricks_item_normal_0".equals(tag)) {
                                return new VerticalRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_bricks_item_normal is invalid. Received: ", tag));
                        case 21:
                            if ("layout/cell_bricks_item_top_0".equals(tag)) {
                                return new HorizontalRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_bricks_item_top is invalid. Received: ", tag));
                        case 22:
                            if ("layout/cell_cards_article_item_0".equals(tag)) {
                                return new ArticleCardBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_cards_article_item is invalid. Received: ", tag));
                        case 23:
                            if ("layout/cell_cards_carousel_insert_0".equals(tag)) {
                                return new PagerViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_cards_carousel_insert is invalid. Received: ", tag));
                        case 24:
                            if ("layout/cell_carousel_item_normal_0".equals(tag)) {
                                return new CellCarouselItemNormalBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_carousel_item_normal is invalid. Received: ", tag));
                        case 25:
                            if ("layout/cell_carousel_item_title_box_0".equals(tag)) {
                                return new CellCarouselItemTitleBoxBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_carousel_item_title_box is invalid. Received: ", tag));
                        case 26:
                            if ("layout/cell_channel_event_thumb_0".equals(tag)) {
                                return new CardItemBinding4(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_event_thumb is invalid. Received: ", tag));
                        case 27:
                            if ("layout/cell_channel_icon_banner_0".equals(tag)) {
                                return new ContextCardBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_icon_banner is invalid. Received: ", tag));
                        case 28:
                            if ("layout/cell_channel_icon_thumb_0".equals(tag)) {
                                return new ContextCardBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_icon_thumb is invalid. Received: ", tag));
                        case 29:
                            if ("layout/cell_channel_order_0".equals(tag)) {
                                return new CardItemBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_order is invalid. Received: ", tag));
                        case 30:
                            if ("layout/cell_channel_thumb_0".equals(tag)) {
                                return new ContextBadgeCardBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_thumb is invalid. Received: ", tag));
                        case 31:
                            if ("layout/cell_channel_title_thumb_0".equals(tag)) {
                                return new CardContextBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channel_title_thumb is invalid. Received: ", tag));
                        case 32:
                            if ("layout/cell_channels_grid_insert_0".equals(tag)) {
                                return new CellChannelsGridInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channels_grid_insert is invalid. Received: ", tag));
                        case 33:
                            if ("layout/cell_channels_section_header_0".equals(tag)) {
                                return new CellChannelsSectionHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_channels_section_header is invalid. Received: ", tag));
                        case 34:
                            if ("layout/cell_comment_0".equals(tag)) {
                                return new CommentItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_comment is invalid. Received: ", tag));
                        case 35:
                            if ("layout/cell_compact_article_0".equals(tag)) {
                                return new ArticleFooterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_compact_article is invalid. Received: ", tag));
                        case 36:
                            if ("layout/cell_conversation_auto_group_item_0".equals(tag)) {
                                return new ArticleItemBinding3(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_auto_group_item is invalid. Received: ", tag));
                        case 37:
                            if ("layout/cell_conversation_group_item_0".equals(tag)) {
                                return new CellConversationGroupItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_group_item is invalid. Received: ", tag));
                        case 38:
                            // Ids 38 and 39, the group message layouts, and ids 41 and 42, the
                            // one-to-one message layouts, each build their own binding class, so
                            // code casting the result must match the class to the exact layout
                            // that was inflated.
                            if ("layout/cell_conversation_group_message_in_0".equals(tag)) {
                                return new MessageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_group_message_in is invalid. Received: ", tag));
                        case 39:
                            if ("layout/cell_conversation_group_message_out_0".equals(tag)) {
                                return new CellConversationGroupMessageOutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_group_message_out is invalid. Received: ", tag));
                        case 40:
                            if ("layout/cell_conversation_item_0".equals(tag)) {
                                return new SwipeItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_item is invalid. Received: ", tag));
                        case 41:
                            if ("layout/cell_conversation_message_in_0".equals(tag)) {
                                return new MessageItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_message_in is invalid. Received: ", tag));
                        case 42:
                            if ("layout/cell_conversation_message_out_0".equals(tag)) {
                                return new MessageItemBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_message_out is invalid. Received: ", tag));
                        case 43:
                            if ("layout/cell_conversation_system_message_0".equals(tag)) {
                                return new CellConversationSystemMessageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_conversation_system_message is invalid. Received: ", tag));
                        case 44:
                            if ("layout/cell_event_header_insert_0".equals(tag)) {
                                return new CellEventHeaderInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_event_header_insert is invalid. Received: ", tag));
                        case 45:
                            if ("layout/cell_flex_article_0".equals(tag)) {
                                return new ArticleItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_flex_article is invalid. Received: ", tag));
                        case 46:
                            if ("layout/cell_flex_reporterpost_0".equals(tag)) {
                                return new ArticleItemBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_flex_reporterpost is invalid. Received: ", tag));
                        case 47:
                            if ("layout/cell_flex_socialpost_0".equals(tag)) {
                                return new CellFlexSocialpostBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_flex_socialpost is invalid. Received: ", tag));
                        case 48:
                            if ("layout/cell_image_insert_0".equals(tag)) {
                                return new CardItemBinding3(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_image_insert is invalid. Received: ", tag));
                        case 49:
                            if ("layout/cell_login_insert_0".equals(tag)) {
                                return new CellLoginInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_login_insert is invalid. Received: ", tag));
                        case 50:
                            // Id 50 is the last case of block 0; id 51 continues in the second
                            // inner switch because its block index is 1.
                            if ("layout/cell_nikos_box_0".equals(tag)) {
                                return new CellNikosBoxBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_nikos_box is invalid. Received: ", tag));
                        default:
                            return null;
                    }
                // Block 1 covers local ids 51 to 100 and holds all five cases that accept a
                // second, layout-sw600dp root tag: 66, 73, 85, 88 and 93.
                case 1:
                    switch (localizedLayoutId) {
                        case 51:
                            if ("layout/cell_nikos_box_article_row_0".equals(tag)) {
                                return new CellNikosBoxArticleRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_nikos_box_article_row is invalid. Received: ", tag));
                        case 52:
                            if ("layout/cell_nikos_box_social_row_0".equals(tag)) {
                                // cell_nikos_box_social_row, id 52, builds ProfileHeaderBinding2,
                                // a different type from the ProfileHeaderBinding that
                                // fragment_profile_detail (id 95) builds.
                                return new ProfileHeaderBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_nikos_box_social_row is invalid. Received: ", tag));
                        case 53:
                            if ("layout/cell_plugin_insert_0".equals(tag)) {
                                return new PluginWebViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_plugin_insert is invalid. Received: ", tag));
                        case 54:
                            if ("layout/cell_poll_insert_0".equals(tag)) {
                                return new CellPollInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_poll_insert is invalid. Received: ", tag));
                        case 55:
                            if ("layout/cell_profile_0".equals(tag)) {
                                return new CellProfileBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_profile is invalid. Received: ", tag));
                        case 56:
                            if ("layout/cell_profile_placeholder_0".equals(tag)) {
                                return new CellProfilePlaceholderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_profile_placeholder is invalid. Received: ", tag));
                        case 57:
                            if ("layout/cell_quiz_insert_0".equals(tag)) {
                                return new CellQuizInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_quiz_insert is invalid. Received: ", tag));
                        case 58:
                            if ("layout/cell_survey_insert_0".equals(tag)) {
                                return new ArticleActionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_survey_insert is invalid. Received: ", tag));
                        case 59:
                            if ("layout/cell_text_insert_0".equals(tag)) {
                                return new CellTextInsertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for cell_text_insert is invalid. Received: ", tag));
                        case 60:
                            if ("layout/comments_empty_view_0".equals(tag)) {
                                return new CommentsEmptyViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for comments_empty_view is invalid. Received: ", tag));
                        case 61:
                            if ("layout/consent_item_0".equals(tag)) {
                                return new SwitchRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for consent_item is invalid. Received: ", tag));
                        case 62:
                            if ("layout/content_empty_view_0".equals(tag)) {
                                return new ContentEmptyViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for content_empty_view is invalid. Received: ", tag));
                        case 63:
                            if ("layout/context_badge_0".equals(tag)) {
                                return new ContextBadgeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for context_badge is invalid. Received: ", tag));
                        case 64:
                            if ("layout/default_collapsing_navbar_0".equals(tag)) {
                                return new CollapsingHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for default_collapsing_navbar is invalid. Received: ", tag));
                        case 65:
                            if ("layout/fragment_add_group_conversation_participants_0".equals(tag)) {
                                // fragment_add_group_conversation_participants (65) builds
                                // SearchResultsBinding, while
                                // fragment_new_group_conversation_participants (89) builds
                                // FragmentNewGroupConversationParticipantsBinding, so the two
                                // participant screens return different binding types.
                                return new SearchResultsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_add_group_conversation_participants is invalid. Received: ", tag));
                        // Two tags are accepted: the default folder tag builds AgendaListBinding
                        // and the layout-sw600dp tag builds AgendaFragmentBinding. The return type
                        // is only ViewDataBinding, so a caller that needs members of either class
                        // must check which one it received.
                        case 66:
                            if ("layout/fragment_agenda_items_list_0".equals(tag)) {
                                return new AgendaListBinding(bindingComponent, view);
                            }
                            // Tested after the default tag; the two literals differ, so at most
                            // one branch can match and the order of the checks does not change the
                            // result.
                            if ("layout-sw600dp/fragment_agenda_items_list_0".equals(tag)) {
                                return new AgendaFragmentBinding(bindingComponent, view);
                            }
                            // Reached when the tag is neither accepted string, for example a tag
                            // from a layout-sw720dp folder, which the two literals do not cover.
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_agenda_items_list is invalid. Received: ", tag));
                        case 67:
                            if ("layout/fragment_app_debug_0".equals(tag)) {
                                return new FragmentAppDebugBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_app_debug is invalid. Received: ", tag));
                        case 68:
                            if ("layout/fragment_app_disabled_0".equals(tag)) {
                                return new FragmentAppDisabledBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_app_disabled is invalid. Received: ", tag));
                        case 69:
                            if ("layout/fragment_article_detail_0".equals(tag)) {
                                return new ArticleFragmentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_article_detail is invalid. Received: ", tag));
                        case 70:
                            if ("layout/fragment_article_detail_magazine_0".equals(tag)) {
                                return new FragmentArticleDetailMagazineBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_article_detail_magazine is invalid. Received: ", tag));
                        case 71:
                            if ("layout/fragment_article_likes_0".equals(tag)) {
                                return new FragmentArticleLikesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_article_likes is invalid. Received: ", tag));
                        case 72:
                            if ("layout/fragment_basic_table_0".equals(tag)) {
                                return new FragmentBasicTableBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_basic_table is invalid. Received: ", tag));
                        // fragment_birthdays accepts two tags: the default folder gives
                        // BirthdaysBinding and the layout-sw600dp folder gives DetailNavBinding,
                        // two unrelated class names for one layout id.
                        case 73:
                            if ("layout/fragment_birthdays_0".equals(tag)) {
                                return new BirthdaysBinding(bindingComponent, view);
                            }
                            // Checked second; a tag can equal only one of the two strings, so
                            // swapping the checks would not change the outcome.
                            if ("layout-sw600dp/fragment_birthdays_0".equals(tag)) {
                                return new DetailNavBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_birthdays is invalid. Received: ", tag));
                        case 74:
                            if ("layout/fragment_bookmarks_0".equals(tag)) {
                                return new FragmentBookmarksBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_bookmarks is invalid. Received: ", tag));
                        case 75:
                            if ("layout/fragment_channel_order_0".equals(tag)) {
                                return new FragmentChannelOrderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_channel_order is invalid. Received: ", tag));
                        case 76:
                            if ("layout/fragment_comments_0".equals(tag)) {
                                return new FragmentCommentsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_comments is invalid. Received: ", tag));
                        case 77:
                            if ("layout/fragment_content_0".equals(tag)) {
                                return new ContentNavBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_content is invalid. Received: ", tag));
                        case 78:
                            if ("layout/fragment_conversation_0".equals(tag)) {
                                return new MessageScreenBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_conversation is invalid. Received: ", tag));
                        case 79:
                            if ("layout/fragment_edit_group_conversation_properties_0".equals(tag)) {
                                return new FragmentEditGroupConversationPropertiesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_edit_group_conversation_properties is invalid. Received: ", tag));
                        case 80:
                            if ("layout/fragment_edit_post_0".equals(tag)) {
                                return new FragmentEditPostBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_edit_post is invalid. Received: ", tag));
                        case 81:
                            if ("layout/fragment_edit_user_profile_0".equals(tag)) {
                                return new FragmentEditUserProfileBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_edit_user_profile is invalid. Received: ", tag));
                        case 82:
                            if ("layout/fragment_index_0".equals(tag)) {
                                return new FragmentIndexBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_index is invalid. Received: ", tag));
                        case 83:
                            if ("layout/fragment_login_0".equals(tag)) {
                                // fragment_login, id 83, builds a binding class imported from a
                                // different package than most others here; the mapper only needs
                                // it to be constructible from the component and the view.
                                return new FragmentLoginBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_login is invalid. Received: ", tag));
                        case 84:
                            if ("layout/fragment_magazine_0".equals(tag)) {
                                return new FragmentMagazineBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_magazine is invalid. Received: ", tag));
                        // Here the sw600dp tag is tested before the default one, the reverse of
                        // cases 66 and 73; either order gives the same result because the two
                        // literals differ.
                        case 85:
                            if ("layout-sw600dp/fragment_master_detail_0".equals(tag)) {
                                // MagazineDetailBinding is returned for the wide-screen variant of
                                // fragment_master_detail, and FragmentMasterDetailBinding for the
                                // default one.
                                return new MagazineDetailBinding(bindingComponent, view);
                            }
                            if ("layout/fragment_master_detail_0".equals(tag)) {
                                return new FragmentMasterDetailBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_master_detail is invalid. Received: ", tag));
                        case 86:
                            if ("layout/fragment_master_detail_no_selection_0".equals(tag)) {
                                return new HeaderItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_master_detail_no_selection is invalid. Received: ", tag));
                        case 87:
                            if ("layout/fragment_mediaviewer_0".equals(tag)) {
                                return new ToolbarPagerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_mediaviewer is invalid. Received: ", tag));
                        // Traced example: a root tag "layout-sw600dp/fragment_messenger_0" returns
                        // FragmentMessengerLargeBinding, "layout/fragment_messenger_0" returns
                        // MessengerBinding, and any other folder name for this layout throws
                        // below.
                        case 88:
                            if ("layout-sw600dp/fragment_messenger_0".equals(tag)) {
                                return new FragmentMessengerLargeBinding(bindingComponent, view);
                            }
                            if ("layout/fragment_messenger_0".equals(tag)) {
                                return new MessengerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_messenger is invalid. Received: ", tag));
                        case 89:
                            if ("layout/fragment_new_group_conversation_participants_0".equals(tag)) {
                                return new FragmentNewGroupConversationParticipantsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_new_group_conversation_participants is invalid. Received: ", tag));
                        case 90:
                            if ("layout/fragment_new_group_conversation_properties_0".equals(tag)) {
                                // fragment_new_group_conversation_properties (90) builds
                                // ViewModelBinding, while the edit variant,
                                // fragment_edit_group_conversation_properties (79), builds its own
                                // FragmentEditGroupConversationPropertiesBinding.
                                return new ViewModelBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_new_group_conversation_properties is invalid. Received: ", tag));
                        case 91:
                            if ("layout/fragment_new_personal_conversation_0".equals(tag)) {
                                return new FragmentNewPersonalConversationBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_new_personal_conversation is invalid. Received: ", tag));
                        case 92:
                            if ("layout/fragment_notification_center_0".equals(tag)) {
                                return new FragmentNotificationCenterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_notification_center is invalid. Received: ", tag));
                        case 93:
                            // fragment_people_finder gives ObvaVexBinding for the sw600dp tag
                            // and FragmentObvaVexBinding2 for the default tag.
                            if ("layout-sw600dp/fragment_people_finder_0".equals(tag)) {
                                return new ObvaVexBinding(bindingComponent, view);
                            }
                            if ("layout/fragment_people_finder_0".equals(tag)) {
                                return new FragmentObvaVexBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_people_finder is invalid. Received: ", tag));
                        case 94:
                            if ("layout/fragment_plugin_0".equals(tag)) {
                                return new FragmentPluginBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_plugin is invalid. Received: ", tag));
                        case 95:
                            if ("layout/fragment_profile_detail_0".equals(tag)) {
                                // fragment_profile_detail, id 95, builds ProfileHeaderBinding,
                                // distinct from ProfileHeaderBinding2 built for id 52.
                                return new ProfileHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_profile_detail is invalid. Received: ", tag));
                        case 96:
                            if ("layout/fragment_quiz_0".equals(tag)) {
                                return new FragmentQuizBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_quiz is invalid. Received: ", tag));
                        case 97:
                            if ("layout/fragment_search_0".equals(tag)) {
                                return new SearchBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_search is invalid. Received: ", tag));
                        case 98:
                            if ("layout/fragment_settings_0".equals(tag)) {
                                // fragment_settings builds TableBinding, and fragment_user_profile
                                // (id 100) builds TableHeaderBinding.
                                return new TableBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_settings is invalid. Received: ", tag));
                        case 99:
                            if ("layout/fragment_ticket_0".equals(tag)) {
                                // fragment_ticket, id 99, builds CardPromoBinding; it follows the
                                // one-tag rule like most entries in this block.
                                return new CardPromoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_ticket is invalid. Received: ", tag));
                        case 100:
                            // Id 100 is the last case of block 1, since (100 - 1) / 50 = 1; id 101
                            // moves to the first helper.
                            if ("layout/fragment_user_profile_0".equals(tag)) {
                                return new TableHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_user_profile is invalid. Received: ", tag));
                        default:
                            return null;
                    }
                // Block 2, local ids 101 to 150, is delegated with the tag already read and
                // already checked for null, so the helper's failures for this block are only tag
                // mismatches.
                case 2:
                    return getDataBinderForLayouts101To150(bindingComponent, view, localizedLayoutId, tag);
                // Block 3 holds only ids 151 to 156; (156 - 1) / 50 = 3 keeps the highest
                // registered id in this block.
                case 3:
                    return getDataBinderForLayouts151To156(bindingComponent, view, localizedLayoutId, tag);
                default:
                    return null;
            }
        } else {
            // Unregistered layout ids return null without touching the view, so an untagged root
            // view is only rejected for layouts listed in the static block.
            return null;
        }
    }

    /**
     * Handles a layout inflated with several root views. It returns null when the array is null or
     * empty, when the layout id is not registered, or when the first view has a tag. It throws
     * RuntimeException only for a registered layout whose first view's tag is null. No branch
     * constructs a binding, so even a registered layout with a tagged first root yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks short-circuit from left to right: views.length is read only after views is
        // known to be non-null, and views[0] only after the array holds at least one element, so
        // none of the checks can throw. Only views[0] is examined; tags on the other roots are
        // never read.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a registered layout whose first root view has no tag, matching the
        // null-tag failure of the single-view overload.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the layout id for a root tag "layout/<name>_0" (or "layout-sw600dp/<name>_0"), or 0
     * when the tag names none of the layouts in layoutIds. The name is looked up in R.layout.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives slash = -1, so null takes the same early return of 0 as a tag without a
        // slash and is never dereferenced below.
        int slash = tag == null ? -1 : tag.indexOf('/');
        // The tag must contain '/', start with "layout" and end with "_0". The prefix test accepts
        // any folder name beginning with "layout", such as "layout-sw600dp", so the folder
        // qualifier is not checked here. For example, "fragment_login_0" has no slash and returns
        // 0, and "menu/x_0" fails the prefix test.
        if (slash < 0 || !tag.startsWith("layout") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The text between the first slash and the trailing "_0" is looked up as a public
            // static field of R.layout and read with getInt(null). For
            // "layout-sw600dp/fragment_messenger_0" the slash is at index 14, so the substring
            // runs from 15 to length - 2 and gives "fragment_messenger"; for "layout/table_0" it
            // gives "table". Because the last two characters are "_0", the first slash sits at
            // index length - 3 or earlier, so the substring bounds are always valid.
            int layoutId = R.layout.class.getField(tag.substring(slash + 1, tag.length() - 2)).getInt(null);
            // A name that exists in R.layout is still rejected unless the static block put it in
            // layoutIds, so such a layout returns 0 instead of its resource id.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException and IllegalAccessException both end here as 0; a name with no
            // matching field, such as "a/b" taken from the tag "layout/a/b_0", is one case that
            // reaches this catch.
            return 0;
        }
    }

    /**
     * Returns the name of a BR id, or null for an id that no layout variable uses.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The case labels are the BR constants themselves. Java accepts them only as compile-time
        // constant ints that are all distinct, so two equal BR ids would stop this switch from
        // compiling. Five ids are named in all.
        switch (localId) {
            case com.ortec.sciencrew.BR._all:
                return "_all";
            case com.ortec.sciencrew.BR.item:
                return "item";
            case com.ortec.sciencrew.BR.viewModel:
                return "viewModel";
            case com.ortec.sciencrew.BR.step:
                return "step";
            case com.ortec.sciencrew.BR.style:
                return "style";
            // Any id other than those five gives null.
            default:
                return null;
        }
    }

    /**
     * Builds bindings for local ids 101 to 150 with an if/else-if chain that follows the same rule
     * as the switches in getDataBinder: each id accepts one exact tag string and otherwise throws
     * IllegalArgumentException. Being public, it can be called without getDataBinder's checks. A
     * null tag then is not rejected up front and instead throws IllegalArgumentException from the
     * matched branch. Ids outside 101 to 150 return null.
     */
    public final ViewDataBinding getDataBinderForLayouts101To150(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // Ids are tested one at a time in ascending order, and every branch either returns a new
        // binding or throws, so no branch falls through to the next.
        if (localizedLayoutId == 101) {
            if ("layout/fragment_wizard_0".equals(tag)) {
                // fragment_wizard, id 101, builds FragmentWizardBinding, which is imported from a
                // different package than most bindings in this mapper.
                return new FragmentWizardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for fragment_wizard is invalid. Received: ", tag));
        } else if (localizedLayoutId == 102) {
            if ("layout/greeting_nav_bar_0".equals(tag)) {
                return new GreetingNavBarBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for greeting_nav_bar is invalid. Received: ", tag));
        } else if (localizedLayoutId == 103) {
            if ("layout/icon_button_0".equals(tag)) {
                // icon_button, id 103, builds ClickableItemBinding; only the default folder tag is
                // accepted.
                return new ClickableItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for icon_button is invalid. Received: ", tag));
        } else if (localizedLayoutId == 104) {
            if ("layout/index_empty_view_0".equals(tag)) {
                return new IndexEmptyViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for index_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 105) {
            if ("layout/magazine_empty_view_0".equals(tag)) {
                return new MagazineEmptyViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for magazine_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 106) {
            if ("layout/media_image_page_0".equals(tag)) {
                return new ImageViewerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for media_image_page is invalid. Received: ", tag));
        } else if (localizedLayoutId == 107) {
            if ("layout/message_date_header_0".equals(tag)) {
                return new MessageDateHeaderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for message_date_header is invalid. Received: ", tag));
        } else if (localizedLayoutId == 108) {
            if ("layout/messenger_empty_view_0".equals(tag)) {
                // messenger_empty_view, id 108, builds CardContentBinding, whose class name is
                // unrelated to the layout name; the local id alone fixes the class.
                return new CardContentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for messenger_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 109) {
            if ("layout/messenger_master_0".equals(tag)) {
                return new MessengerMasterBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for messenger_master is invalid. Received: ", tag));
        } else if (localizedLayoutId == 110) {
            if ("layout/notification_cell_item_0".equals(tag)) {
                return new ArticleHeaderBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for notification_cell_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 111) {
            if ("layout/notification_group_root_view_0".equals(tag)) {
                return new EventCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for notification_group_root_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 112) {
            if ("layout/notifications_empty_view_0".equals(tag)) {
                // notifications_empty_view, id 112, builds InnerCardBinding; the other empty-view
                // layouts in this chain, ids 104, 105, 114, 115 and 123, each build their own
                // class.
                return new InnerCardBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for notifications_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 113) {
            if ("layout/people_finder_master_0".equals(tag)) {
                // people_finder_master, id 113, builds SearchListBinding; it comes after
                // messenger_master (109) and before obvavex_empty_view (114) in this chain.
                return new SearchListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for people_finder_master is invalid. Received: ", tag));
        } else if (localizedLayoutId == 114) {
            if ("layout/obvavex_empty_view_0".equals(tag)) {
                return new ObvavexEmptyViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for obvavex_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 115) {
            if ("layout/plugin_empty_view_0".equals(tag)) {
                return new PluginEmptyViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for plugin_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 116) {
            if ("layout/profile_action_button_0".equals(tag)) {
                return new FabBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for profile_action_button is invalid. Received: ", tag));
        } else if (localizedLayoutId == 117) {
            if ("layout/quiz_optin_page_0".equals(tag)) {
                return new QuizOptinPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for quiz_optin_page is invalid. Received: ", tag));
        } else if (localizedLayoutId == 118) {
            if ("layout/quiz_question_page_0".equals(tag)) {
                return new QuizQuestionPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for quiz_question_page is invalid. Received: ", tag));
        } else if (localizedLayoutId == 119) {
            if ("layout/quiz_results_page_0".equals(tag)) {
                return new QuizResultsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for quiz_results_page is invalid. Received: ", tag));
        } else if (localizedLayoutId == 120) {
            if ("layout/quiz_text_page_0".equals(tag)) {
                return new QuizTextPageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for quiz_text_page is invalid. Received: ", tag));
        } else if (localizedLayoutId == 121) {
            if ("layout/row_button_table_item_0".equals(tag)) {
                // row_button_table_item, id 121, builds ActionButtonBinding, distinct from
                // ActionButtonBinding2 built for button_menu_item (id 9).
                return new ActionButtonBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for row_button_table_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 122) {
            if ("layout/row_profile_contact_info_item_0".equals(tag)) {
                return new RowProfileContactInfoItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for row_profile_contact_info_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 123) {
            if ("layout/search_empty_view_0".equals(tag)) {
                return new SearchEmptyViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for search_empty_view is invalid. Received: ", tag));
        } else if (localizedLayoutId == 124) {
            // The layout named "table" has the root tag "layout/table_0"; getLayoutId applied to
            // that tag extracts "table", looks it up in R.layout and, finding it registered as
            // 124, returns its resource id.
            if ("layout/table_0".equals(tag)) {
                return new TableRootBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table is invalid. Received: ", tag));
        } else if (localizedLayoutId == 125) {
            if ("layout/table_article_image_item_0".equals(tag)) {
                return new ThumbnailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_article_image_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 126) {
            if ("layout/table_article_media_item_0".equals(tag)) {
                return new VideoItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_article_media_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 127) {
            if ("layout/table_birthdate_picker_item_0".equals(tag)) {
                return new TableBirthdatePickerItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_birthdate_picker_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 128) {
            if ("layout/table_check_box_item_0".equals(tag)) {
                return new TableCheckBoxItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_check_box_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 129) {
            if ("layout/table_dropdown_item_0".equals(tag)) {
                // table_dropdown_item, id 129, builds SpinnerItemBinding; as in every branch, a
                // tag from any other folder throws.
                return new SpinnerItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_dropdown_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 130) {
            if ("layout/table_edit_key_multiline_value_item_0".equals(tag)) {
                return new TableEditKeyMultilineValueItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_edit_key_multiline_value_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 131) {
            if ("layout/table_edit_key_value_item_0".equals(tag)) {
                // table_edit_key_value_item, id 131, builds AnswerInputBinding, while the
                // multiline variant, id 130, builds TableEditKeyMultilineValueItemBinding.
                return new AnswerInputBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_edit_key_value_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 132) {
            if ("layout/table_group_image_picker_0".equals(tag)) {
                return new ImageButtonBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_group_image_picker is invalid. Received: ", tag));
        } else if (localizedLayoutId == 133) {
            if ("layout/table_group_participants_grid_item_0".equals(tag)) {
                return new TableGroupParticipantsGridItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_group_participants_grid_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 134) {
            if ("layout/table_image_item_0".equals(tag)) {
                return new ImageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_image_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 135) {
            if ("layout/table_key_value_item_0".equals(tag)) {
                return new TableKeyValueItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_key_value_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 136) {
            if ("layout/table_language_check_box_item_0".equals(tag)) {
                return new TableLanguageCheckBoxItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_language_check_box_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 137) {
            if ("layout/table_menu_item_0".equals(tag)) {
                // table_menu_item, id 137, builds HeaderBinding2; table_user_profile_menu_item, id
                // 149, builds its own class further down.
                return new HeaderBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_menu_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 138) {
            if ("layout/table_notification_group_item_0".equals(tag)) {
                return new TableNotificationGroupItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_notification_group_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 139) {
            if ("layout/table_profile_detail_action_item_0".equals(tag)) {
                return new TableProfileDetailActionItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_profile_detail_action_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 140) {
            if ("layout/table_profile_full_picture_item_0".equals(tag)) {
                return new TableProfileFullPictureItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_profile_full_picture_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 141) {
            if ("layout/table_profile_picture_item_0".equals(tag)) {
                return new TableProfilePictureItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_profile_picture_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 142) {
            if ("layout/table_progressbar_item_0".equals(tag)) {
                return new TableProgressbarItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_progressbar_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 143) {
            if ("layout/table_quiz_answer_item_0".equals(tag)) {
                return new TableQuizAnswerItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_quiz_answer_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 144) {
            if ("layout/table_quiz_result_item_0".equals(tag)) {
                // table_quiz_result_item, id 144, builds QuizResultBinding, a different type from
                // the QuizResultsBinding built for quiz_results_page (id 119).
                return new QuizResultBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_quiz_result_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 145) {
            if ("layout/table_rating_item_0".equals(tag)) {
                return new RatingBarBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_rating_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 146) {
            if ("layout/table_section_0".equals(tag)) {
                return new TableSectionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_section is invalid. Received: ", tag));
        } else if (localizedLayoutId == 147) {
            if ("layout/table_switch_item_0".equals(tag)) {
                return new TableSwitchItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_switch_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 148) {
            if ("layout/table_text_item_0".equals(tag)) {
                return new TableTextItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_text_item is invalid. Received: ", tag));
        } else if (localizedLayoutId == 149) {
            if ("layout/table_user_profile_menu_item_0".equals(tag)) {
                // Id 149 is the last id tested with an equality check; any id that reaches the
                // next test was matched by none of 101 to 149.
                return new TableUserProfileMenuItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_user_profile_menu_item is invalid. Received: ", tag));
        } else if (localizedLayoutId != 150) {
            // Reached for any id below 101 or above 150, for example 42 or 151 when this method is
            // called directly, and returns null; only 150 continues to the else branch.
            return null;
        } else {
            if ("layout/table_warning_banner_item_0".equals(tag)) {
                // table_warning_banner_item, id 150, builds StatusBinding when its tag matches; it
                // is the last id of block 2.
                return new StatusBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException(Strings.concatObject("The tag for table_warning_banner_item is invalid. Received: ", tag));
        }
    }

    /**
     * Builds bindings for the last six local ids, 151 to 156, using the same exact-tag rule as the
     * other dispatchers. Being public, it can also be called directly, in which case a null tag
     * throws IllegalArgumentException from the matched case instead of the RuntimeException
     * getDataBinder raises. Ids outside 151 to 156 return null.
     */
    public final ViewDataBinding getDataBinderForLayouts151To156(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // Unlike the chain above, this helper uses a switch on the local id, and each case still
        // either returns a new binding or throws, so no case falls through.
        switch (localizedLayoutId) {
            case 151:
                if ("layout/wizard_article_step_0".equals(tag)) {
                    return new WizardArticleStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_article_step is invalid. Received: ", tag));
            case 152:
                if ("layout/wizard_plugin_step_0".equals(tag)) {
                    return new WizardPluginStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_plugin_step is invalid. Received: ", tag));
            case 153:
                if ("layout/wizard_preference_options_step_0".equals(tag)) {
                    // wizard_preference_options_step, id 153, builds SectionTableBinding, whose
                    // name does not follow the layout name; the other wizard steps build classes
                    // named after their layouts.
                    return new SectionTableBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_preference_options_step is invalid. Received: ", tag));
            case 154:
                if ("layout/wizard_profile_picker_step_0".equals(tag)) {
                    return new WizardProfilePickerStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_profile_picker_step is invalid. Received: ", tag));
            case 155:
                if ("layout/wizard_table_profile_picture_item_0".equals(tag)) {
                    return new WizardTableProfilePictureItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_table_profile_picture_item is invalid. Received: ", tag));
            case 156:
                if ("layout/wizard_welcome_step_0".equals(tag)) {
                    // Id 156 is the highest registered local id; (156 - 1) / 50 = 3 is why
                    // getDataBinder routes it here.
                    return new WizardWelcomeStepBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(Strings.concatObject("The tag for wizard_welcome_step is invalid. Received: ", tag));
            // Any other id, including a future 157 routed here by getDataBinder since (157 - 1) /
            // 50 = 3, returns null until a case is added for it.
            default:
                return null;
        }
    }
}
