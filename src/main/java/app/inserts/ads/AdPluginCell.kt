/*
 * AdCell subtype for plugin ads that adds nothing to AdCell.
 */
package app.inserts.ads;

import app.article.context.ScreenContext;

class AdPluginCell(context: ScreenContext, map: Map<String, Any?>?) : AdCell(context, map)
