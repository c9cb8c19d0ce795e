package com.renmetix.androidcore.engine.context

import app.article.context.ScreenContext

/**
 * The context of a module that stands for a channel known only by its id; selecting it opens that
 * channel (ContentNavigation.handleSelect loads it, refreshing the content first if it is not stored).
 */
class ModuleContext(val channelId: Long, parent: ScreenContext) : ScreenContext(parent)
