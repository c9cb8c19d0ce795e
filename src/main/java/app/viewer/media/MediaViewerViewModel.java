/*
 * Drives the media viewer: it picks the images to page through from the navigation params and
 * keeps the navigation bar state, including a position label, in mutableState. resolveItems reads
 * the params type. One type selects an article media item by mediaItemId, giving one page for an
 * image or one page per image for a gallery. Another type selects the image whose cover link
 * equals the url query parameter of the link param. onShown refreshes the network client and may
 * write a 1/n label, and the page-change callback rewrites the label as pages scroll, both only
 * when there is more than one page.
 */
package app.viewer.media;

import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import app.article.block.GalleryBlock;
import app.article.block.ImageBlock;
import app.article.block.MediaItem;
import app.article.context.ArticleContext;
import app.article.webview.WebActionType;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.BaseViewModel;
import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.NavigationBarConfig;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaViewerViewModel extends BaseViewModel {

    public boolean enabled;

    public final ArticleContext context;

    public final Map<String, Object> params;

    /**
     * Navigation bar handler handed to the initial NavigationBarConfig and built once per view
     * model.
     */
    public final DefaultNavigationBar tracker;

    public final StyleBase themeColors;

    /**
     * Current bar config; each label change replaces it with a copy carrying the new position text
     * and posts that copy to mutableState.
     */
    public NavigationBarConfig pageLabel;

    public final ViewPager2.OnPageChangeCallback pageChangeListener;

    public MediaViewerViewModel(ArticleContext context, Map<String, ? extends Object> params) {
        super();
        this.context = context;
        this.params = (Map<String, Object>) params;
        this.tracker = new DefaultNavigationBar(context);
        this.themeColors = new MediaViewerTheme(context);
        this.pageLabel = new NavigationBarConfig(null, null, null, false, CollectionsKt.emptyList(), this.tracker, false, null, null, null, false, 1991);
        // Posted straight away so observers have a bar config before any page is shown.
        AppUtils.postOrSetValue(this.mutableState, this.pageLabel);
        this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A single page gets no counter. position is zero-based, so on the second of five
                // pages the label reads 2/5.
                if (MediaViewerViewModel.this.resolveItems().size() > 1) {
                    MediaViewerViewModel viewModel = MediaViewerViewModel.this;
                    viewModel.pageLabel = NavigationBarConfig.copy$default(viewModel.pageLabel, null, position + 1 + "/" + MediaViewerViewModel.this.resolveItems().size(), null, false, null, null, false, null, null, null, false, 2045);
                    MediaViewerViewModel current = MediaViewerViewModel.this;
                    AppUtils.postOrSetValue(current.mutableState, current.pageLabel);
                }
            }
        };
    }

    /** The navigation bar state the image pages observe: a tap on an image hides or shows the bar. */
    public androidx.lifecycle.LiveData<NavigationBarConfig> getState() {
        return this.state;
    }

    /**
     * Whether the bar is hidden: a tap on an image flips it, and the screen's stop (reset) clears
     * it.
     */
    public boolean getInitialized() {
        return this.enabled;
    }

    public void setInitialized(boolean initialized) {
        this.enabled = initialized;
    }

    public NavigationBarConfig getPageLabel() {
        return this.pageLabel;
    }

    public void setPageLabel(NavigationBarConfig pageLabel) {
        this.pageLabel = pageLabel;
    }

    public void onShown() {
        this.context.getNetworkClient().refresh();
        // The 1/n label is set here only when starting on the first page; for any other target
        // index the label is left to the page-change callback.
        if (this.resolveItems().size() > 1 && this.getTargetIndex() == 0) {
            this.pageLabel = NavigationBarConfig.copy$default(this.pageLabel, null, "1/" + this.resolveItems().size(), null, false, null, null, false, null, null, null, false, 2045);
            AppUtils.postOrSetValue(this.mutableState, this.pageLabel);
        }
    }

    /**
     * Called when the screen stops (MediaViewerFragment.onStop): the screen counts as no longer
     * enabled until it is shown again.
     */
    public final void reset() {
        this.enabled = false;
    }

    /**
     * Recomputed from params on each call, with no caching; returns an empty list when params,
     * type, id or link are missing or nothing matches.
     */
    public final List<MediaPageItem> resolveItems() {
        Map<String, Object> params = this.params;
        JsonValue typeValue;
        if (params == null) {
            typeValue = null;
        } else {
            typeValue = JsonMapKt.getJsonAt(params, "type", false, 2);
        }
        WebActionType actionType;
        findType: {
            if (typeValue != null) {
                String code = typeValue.getAs(String.class, false);
                if (code != null) {
                    WebActionType[] actionTypes = WebActionType.values();
                    // Scans the first four WebActionType constants for one whose value equals the
                    // type string; with no match, actionType is null and the ordinal becomes -1.
                    for (int index = 0; index < 4; index++) {
                        actionType = actionTypes[index];
                        if (Intrinsics.areEqual(actionType.value, code)) {
                            break findType;
                        }
                    }
                }
            }
            actionType = null;
        }
        int ordinal;
        if (actionType == null) {
            ordinal = -1;
        } else {
            ordinal = actionType.ordinal();
        }
        // Ordinal 2 selects the image by the link's "url" query parameter, ordinal 1 by media item id
        if (ordinal != 2) {
            if (ordinal == 1) {
                String idText = JsonMapKt.getJsonAt(this.params, "mediaItemId", false, 2).getAs(String.class, true);
                if (idText != null) {
                    // parseInt throws NumberFormatException when the id text is not a decimal
                    // integer.
                    int mediaItemId = Integer.parseInt(idText);
                    Iterator<MediaItem> iterator = this.context.getArticle().getMediaItems().iterator();
                    Object found;
                    MediaItem candidate;
                    Integer candidateId;
                    // Stops at the first media item whose id equals mediaItemId and that is an
                    // image or a gallery; other items with that id are passed over.
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        candidate = (MediaItem) found;
                        candidateId = candidate.id;
                    } while (candidateId == null || candidateId.intValue() != mediaItemId
                            || !(candidate instanceof ImageBlock) && !(candidate instanceof GalleryBlock));
                    MediaItem match = (MediaItem) found;
                    if (match != null) {
                        List list;
                        if (match instanceof ImageBlock) {
                            list = CoroutineUtils.listOf(new MediaPageItem((ImageBlock) match, null, 2));
                        } else {
                            Iterable images = ((GalleryBlock) match).images;
                            // An empty gallery yields an empty page list.
                            ArrayList pages = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(images, 10));
                            for (ImageBlock image : (Iterable<ImageBlock>) images) {
                                pages.add(new MediaPageItem(image, null, 2));
                            }
                            list = pages;
                        }
                        return list;
                    }
                }
            }
        } else {
            String link = JsonMapKt.getJsonAt(this.params, "link", false, 2).getAs(String.class, true);
            if (link != null) {
                Uri uri = Uri.parse(link);
                if (uri != null) {
                    // Only the url query parameter is compared, exactly, with each image's
                    // coverImageLink; for example, a link ending in ?url=a matches the first image
                    // whose coverImageLink is a.
                    String queryParameter = uri.getQueryParameter("url");
                    if (queryParameter != null) {
                        Iterator<MediaItem> iterator = this.context.getArticle().getMediaItems().iterator();
                        Object found;
                        MediaItem candidate;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                            candidate = (MediaItem) found;
                        } while (!(candidate instanceof ImageBlock && Intrinsics.areEqual(((ImageBlock) candidate).coverImageLink, queryParameter)));
                        MediaItem match = (MediaItem) found;
                        if (match != null) {
                            return CoroutineUtils.listOf(new MediaPageItem((ImageBlock) match, null, 2));
                        }
                    }
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Reads targetIndex as a JSON number (Double) and truncates it toward zero, so 2.7 gives 2;
     * without params the result is 0.
     */
    public final int getTargetIndex() {
        Map<String, Object> params = this.params;
        int defaultIndex = 0;
        Double targetIndex;
        if (params == null) {
            targetIndex = null;
        } else {
            targetIndex = JsonMapKt.getJsonAt(params, "targetIndex", false, 2).getAs(Double.class, false);
        }
        return targetIndex != null ? (int) targetIndex.doubleValue() : defaultIndex;
    }

}
