/*
 * Decides whether a selector's include and exclude rules, held by ConfigFilter, apply to a channel
 * screen. matches checks the channel's id and type against lists, and can then let one of three
 * event flags settle the answer. Those flags use a time window built from a lazily created
 * calendar and the relevance intervals in the layout's general settings. startDate and endDate
 * bound that window, and isLiveEvent, isPastEvent and isUpcomingEvent place an event's dates
 * against it. Rules left out of the config impose no restriction.
 */
package app.remoteconfig;

import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.json.JsonMapKt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChannelSelectorConfig extends ConfigFilter {
    /**
     * Created on first access and then reused, so "now" in startDate and endDate is the time of
     * that first access for the life of this object, not the time of each call.
     */
    public final Lazy calendar$delegate = LazyKt.lazy(CalendarFactory.INSTANCE);

    public ChannelSelectorConfig(Map<String, ? extends Object> map) {
        super((Map) map);
    }

    /**
     * Now minus the after-window; with a 1 hour window and now at 12:00 this is 11:00.
     */
    public final Date startDate(RemoteConfig layoutState) {
        Object value = this.calendar$delegate.getValue();
        // The after-interval is subtracted from the calendar's time as milliseconds.
        return new Date(((Calendar) value).getTimeInMillis() - layoutState.getGeneral().getEventRelevanceAfter());
    }

    /**
     * Now plus the before-window; with a 1 hour window and now at 12:00 this is 13:00.
     */
    public final Date endDate(RemoteConfig layoutState) {
        Object value = this.calendar$delegate.getValue();
        // The before-interval is added as milliseconds, mirroring startDate.
        return new Date(((Calendar) value).getTimeInMillis() + layoutState.getGeneral().getEventRelevanceBefore());
    }

    /**
     * Live when the event starts no later than endDate and ends after startDate; with both windows
     * at 1 hour and now at 12:00, 12:30 to 13:30 is live, 9:00 to 10:30 is not.
     */
    public final boolean isLiveEvent(Date date, Date date2, ScreenContext screenContext) {
        Date endDate = endDate(screenContext.getLayoutState());
        Date startDate = startDate(screenContext.getLayoutState());
        // The start may equal endDate and still count, but the end must be strictly after
        // startDate. With the window 11:00 to 13:00, an event from 13:00 to 14:00 is live, while
        // one from 9:00 to 11:00 is not.
        if (date.compareTo(endDate) <= 0 && date2.compareTo(startDate) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Past when the given end is before now minus the after-window, so an event that ended inside
     * that window is not past yet.
     */
    public final boolean isPastEvent(Date date, ScreenContext screenContext) {
        // Strict comparison: an end exactly at startDate is not past.
        return date.compareTo(startDate(screenContext.getLayoutState())) < 0;
    }

    /**
     * Upcoming when the given start is after now plus the before-window, so an event that starts
     * inside that window is live, not upcoming.
     */
    public final boolean isUpcomingEvent(Date date, ScreenContext screenContext) {
        // Strict comparison: a start exactly at endDate is live, not upcoming.
        return date.compareTo(endDate(screenContext.getLayoutState())) > 0;
    }

    @Override
    public boolean matches(ScreenContext screenContext) {
        boolean matched = false;
        // Only channel screens can match, and every other context is rejected before any rule is
        // read.
        if (!(screenContext instanceof ChannelContext)) {
            return false;
        }
        Map include = this.include;
        if (include != null) {
            // "false, 2" leaves the flag of getJsonAt at its default
            Object ids = JsonMapKt.getJsonAt(include, "id", false, 2).parse(List.class, true);
            // A value that parses to something other than a list is treated as having no id rule.
            if (!(ids instanceof List)) {
                ids = null;
            }
            List idList = (List) ids;
            // An empty list also counts as no rule, so it admits every channel rather than none.
            if (idList == null || idList.isEmpty()) {
                idList = null;
            }
            // The channel id is turned into a string before the lookup, so a list entry matches
            // only if it equals that string.
            if (idList != null && !idList.contains(String.valueOf(((ChannelContext) screenContext).channel.getId()))) {
                return false;
            }
            Object types = JsonMapKt.getJsonAt(this.include, "type", false, 2).parse(List.class, true);
            if (!(types instanceof List)) {
                types = null;
            }
            List typeList = (List) types;
            if (typeList == null || typeList.isEmpty()) {
                typeList = null;
            }
            // Type is checked the same way after the id, and both checks must pass.
            if (typeList != null && !typeList.contains(String.valueOf(((ChannelContext) screenContext).channel.getType()))) {
                return false;
            }
            Boolean liveEvent = JsonMapKt.getJsonAt(this.include, "liveEvent", false, 2).asBoolean();
            // The first of liveEvent, pastEvent and upcomingEvent present in include decides the
            // result outright, and exclude is then never consulted. A false flag, a non-event
            // channel or a missing date all give false.
            if (liveEvent != null) {
                boolean enabled = liveEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    // Live needs both dates, and a missing one leaves matched false.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null && channelContext.channel.getEventEndDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Objects.requireNonNull(eventStartDate);
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Objects.requireNonNull(eventEndDate);
                        matched = isLiveEvent(eventStartDate, eventEndDate, screenContext);
                    }
                }
                return matched;
            }
            Boolean pastEvent = JsonMapKt.getJsonAt(this.include, "pastEvent", false, 2).asBoolean();
            if (pastEvent != null) {
                boolean enabled = pastEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    // Only the end date is needed to judge a past event.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventEndDate() != null) {
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Objects.requireNonNull(eventEndDate);
                        matched = isPastEvent(eventEndDate, screenContext);
                    }
                }
                return matched;
            }
            Boolean upcomingEvent = JsonMapKt.getJsonAt(this.include, "upcomingEvent", false, 2).asBoolean();
            if (upcomingEvent != null) {
                boolean enabled = upcomingEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    // Only the start date is needed to judge an upcoming event.
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Objects.requireNonNull(eventStartDate);
                        matched = isUpcomingEvent(eventStartDate, screenContext);
                    }
                }
                return matched;
            }
        }
        // Reached only when include is absent or sets none of the three event flags, and its id
        // and type rules passed.
        Map exclude = this.exclude;
        if (exclude != null) {
            Object ids = JsonMapKt.getJsonAt(exclude, "id", false, 2).parse(List.class, true);
            if (!(ids instanceof List)) {
                ids = null;
            }
            List idList = (List) ids;
            if (idList == null || idList.isEmpty()) {
                idList = null;
            }
            // Unlike in include, a listed id rejects the channel here.
            if (idList != null && idList.contains(String.valueOf(((ChannelContext) screenContext).channel.getId()))) {
                return false;
            }
            Object types = JsonMapKt.getJsonAt(this.exclude, "type", false, 2).parse(List.class, true);
            if (!(types instanceof List)) {
                types = null;
            }
            List typeList = (List) types;
            if (typeList == null || typeList.isEmpty()) {
                typeList = null;
            }
            if (typeList != null && typeList.contains(String.valueOf(((ChannelContext) screenContext).channel.getType()))) {
                return false;
            }
            Boolean liveEvent = JsonMapKt.getJsonAt(this.exclude, "liveEvent", false, 2).asBoolean();
            // In exclude, a true flag matches only event channels that have the needed dates and
            // fall outside the category. A false flag, a non-event channel or a missing date give
            // false.
            if (liveEvent != null) {
                boolean enabled = liveEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null && channelContext.channel.getEventEndDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Objects.requireNonNull(eventStartDate);
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Objects.requireNonNull(eventEndDate);
                        // With the window 11:00 to 13:00, an event from 9:00 to 10:00 is not live,
                        // so the channel matches; one from 12:00 to 14:00 is live and is rejected.
                        if (!isLiveEvent(eventStartDate, eventEndDate, screenContext)) {
                            matched = true;
                        }
                    }
                }
                return matched;
            }
            Boolean pastEvent = JsonMapKt.getJsonAt(this.exclude, "pastEvent", false, 2).asBoolean();
            if (pastEvent != null) {
                boolean enabled = pastEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventEndDate() != null) {
                        Date eventEndDate = channelContext.channel.getEventEndDate();
                        Objects.requireNonNull(eventEndDate);
                        // An event whose end still lies inside the after-interval is not past, so
                        // the channel matches.
                        matched = !isPastEvent(eventEndDate, screenContext);
                    }
                }
                return matched;
            }
            Boolean upcomingEvent = JsonMapKt.getJsonAt(this.exclude, "upcomingEvent", false, 2).asBoolean();
            if (upcomingEvent != null) {
                boolean enabled = upcomingEvent.booleanValue();
                if (enabled) {
                    ChannelContext channelContext = (ChannelContext) screenContext;
                    if (channelContext.channel.isEventChannel() && channelContext.channel.getEventStartDate() != null) {
                        Date eventStartDate = channelContext.channel.getEventStartDate();
                        Objects.requireNonNull(eventStartDate);
                        // An event that starts within the before-interval is not upcoming, so the
                        // channel matches.
                        matched = !isUpcomingEvent(eventStartDate, screenContext);
                    }
                }
                return matched;
            }
        }
        // When no rule decides, the channel matches, so a selector with neither include nor
        // exclude matches every channel screen.
        return true;
    }
}
