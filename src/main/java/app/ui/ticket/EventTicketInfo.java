/*
 * Gathers the display data for an event ticket from a ChannelContext. The channel is read from the
 * context's parent, and only when that parent is itself a ChannelContext. The constructor derives
 * the title, formatted date range and location from that channel at once, and the owner name from
 * the current record. Two lazy values defer the heavier work until first read: styleLazy builds an
 * EventTicketStyle from the params' "style" entry, and qrCode renders the params' "qrCodeText"
 * entry as a bitmap.
 */
package app.ui.ticket;

import android.graphics.Color;
import android.graphics.Bitmap;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.article2.Channel;
import app.config.ConfigKey;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.BaseViewModel;
import app.section.UserProfile;

import kotlin.LazyKt;

import java.util.Date;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

public final class EventTicketInfo extends BaseViewModel {
    public final ChannelContext context;
    public final String eventDate;
    public final String eventTitle;
    public final String location;
    public final String ownerName;
    public final Lazy qrCode;
    public final Map<String, Object> styleParams;
    public final Lazy styleLazy;
    public final Channel ticketInfo;

    public EventTicketInfo(ChannelContext context, Map<String, ? extends Object> map) {
        super();
        this.context = context;
        this.styleParams = (Map<String, Object>) map;
        // Runs once, on the first read of styleLazy. With null params, the style is built with a
        // null map.
        final class StyleProvider extends Lambda implements Function0 {
            StyleProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                Map<String, Object> params = EventTicketInfo.this.styleParams;
                return new EventTicketStyle(EventTicketInfo.this.context,
                        params == null ? null : JsonMapKt.getJsonAt(params, "style", false, 2).cast(Map.class, false));
            }
        }
        // Kotlin's default lazy mode is synchronized, so the style is built only once even if it
        // is read from several threads.
        this.styleLazy = LazyKt.lazy(new StyleProvider());
        ScreenContext unwrap = context.parent;
        // If the parent is not a ChannelContext, ticketInfo is null. eventTitle, eventDate and
        // location then all become null.
        ChannelContext parentChannel = unwrap instanceof ChannelContext ? (ChannelContext) unwrap : null;
        this.ticketInfo = parentChannel == null ? null : parentChannel.getChannel();
        Channel channel = this.ticketInfo;
        this.eventTitle = channel == null ? null : channel.localizedTitle(context.getLayoutOptions());
        Date eventStartDate;
        // A date range is formatted only when a start date exists. The end date is passed
        // unchecked and may be null.
        this.eventDate = (channel != null && (eventStartDate = channel.getEventStartDate()) != null)
                ? context.getLayoutState().formatDateRange(eventStartDate, channel.getEventEndDate(), context.getRootContext().platform.app.appContext)
                : null;
        JsonValue infoProperty;
        this.location = (channel != null && (infoProperty = channel.getInfoProperty(ConfigKey.LOCATION)) != null)
                ? infoProperty.cast(String.class, false)
                : null;
        UserProfile currentRecord = context.getCurrentRecord();
        // Depends only on the current record, not on the channel, so it can be set even when
        // ticketInfo is null.
        this.ownerName = currentRecord == null ? null : currentRecord.getFullName();
        final class QrCodeProvider extends Lambda implements Function0 {
            QrCodeProvider() {
                super(0);
            }

            // Renders the "qrCodeText" parameter as a 288x288 black-on-white bitmap.
            @Override
            public Object invoke() {
                Map<String, Object> params = EventTicketInfo.this.styleParams;
                Bitmap bitmap = null;
                JsonValue qrCodeValue;
                // Null params, a missing "qrCodeText" entry, or an entry that does not cast to a
                // String all leave bitmap null.
                if (params == null) {
                    qrCodeValue = null;
                } else {
                    qrCodeValue = JsonMapKt.getJsonAt(params, "qrCodeText", false, 2);
                }
                if (qrCodeValue != null) {
                    String text = qrCodeValue.cast(String.class, false);
                    if (text != null) {
                        QRCode generator = new QRCode(text);
                        generator.width = 288;
                        generator.height = 288;
                        try {
                            BitMatrix matrix = generator.createMatrix(generator.text);
                            int width = matrix.getWidth();
                            int height = matrix.getHeight();
                            // The pixel array is row-major: for a 288-wide matrix, module (x=3,
                            // y=2) lands at index 2*288+3 = 579.
                            int[] pixels = new int[width * height];
                            for (int y = 0; y < height; y++) {
                                int rowOffset = y * width;
                                for (int x = 0; x < width; x++) {
                                    // A set module becomes an opaque black pixel and an unset one
                                    // an opaque white pixel.
                                    pixels[rowOffset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                                }
                            }
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            // The stride equals the width because the rows are packed with no
                            // padding, matching the rowOffset used above.
                            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        } catch (WriterException e) {
                            // invoke cannot declare checked exceptions, so the encoder failure is
                            // rethrown unchecked and surfaces from the first read of qrCode.
                            throw new QRGenerationException("Failed to create QR image from text due to underlying exception",
                                    e);
                        }
                    }
                }
                return bitmap;
            }
        }
        // The bitmap, or null, is computed on the first read and reused afterwards.
        this.qrCode = LazyKt.lazy(new QrCodeProvider());
    }
}
