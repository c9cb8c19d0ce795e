/*
 * Assembles a SELECT statement piece by piece and returns it as a SimpleSQLiteQuery with
 * positional bind arguments. Each fluent method appends to one clause buffer, and condition
 * methods add their values to bindArgs in call order, which must match the order of the ?
 * placeholders. build joins the non-empty clauses as FROM, WHERE, GROUP BY, ORDER BY, LIMIT,
 * whatever order the methods were called in.
 */
package app.db.query

import androidx.sqlite.db.SimpleSQLiteQuery

class QueryBuilder(
  private val entity: String,
  private val projection: String
) {
  private val fromClause = StringBuilder(entity)
  private val whereClause = StringBuilder()
  private val bindArgs = mutableListOf<Any?>()
  private val limitClause = StringBuilder()
  private val orderClause = StringBuilder()
  private val groupClause = StringBuilder()

  fun where(expression: String, arg: Any?) = apply {
    // A null arg becomes a null list, so this condition adds no bind argument.
    addWhere(expression, arg?.let { listOf(it) })
  }

  fun addWhere(expression: String, args: List<Any?>?) = apply {
    if (!args.isNullOrEmpty()) bindArgs.addAll(args)

    whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ")
    whereClause.append(expression)
  }

  fun whereIn(column: String, args: List<Any?>) = apply {
    // Emits one placeholder per argument; for example, column id with three args gives "id IN
    // (?,?,?)".
    addWhere((column + " IN ") + args.joinToString(",", "(", ")") { "?" }, args)
  }

  fun whereNotIn(column: String, args: List<Any?>) = apply {
    addWhere((column + " NOT IN ") + args.joinToString(",", "(", ")") { "?" }, args)
  }

  fun whereNotInOrNull(column: String, args: List<Any?>) = apply {
    addWhere(
      expression = "($column IS NULL OR $column NOT IN ${args.joinToString(",", "(", ")") { "?" }})",
      args = args
    )
  }

  fun orWhere(expression: String, args: List<Any?>) = apply {
    if (args.isNotEmpty()) bindArgs.addAll(args)

    whereClause.append(if (whereClause.isEmpty()) "WHERE " else " OR")
    whereClause.append("($expression)")
  }

  fun group(column: String) = apply {
    // group and limit may each be set only once; a second call throws IllegalStateException.
    if (groupClause.isNotEmpty()) error("group already set")
    groupClause.append("GROUP BY $column")
  }

  fun groupBy(column: String) = group(column)

  fun join(joinEntity: String, condition: String) = apply {
    fromClause.append(" INNER JOIN $joinEntity ON $condition")
  }

  fun limit(limit: Int) = apply {
    if (limitClause.isNotEmpty()) error("limit already set")
    limitClause.append("LIMIT $limit")
  }

  fun orderBy(column: String, ascending: Boolean = true) = apply {
    orderClause.append(if (orderClause.isEmpty()) "ORDER BY " else ", ")
    orderClause.append("$column ${if (ascending) "ASC" else "DESC"}")
  }

  // Embeds the other query's SQL as a sub-select and takes over its arguments
  fun whereInSubquery(column: String, query: QueryBuilder) = apply {
    val subquery = query.build().sql
    // The subquery's arguments are appended here so they line up with its placeholders inside the
    // outer WHERE.
    bindArgs.addAll(query.bindArgs)
    whereClause.append(if (whereClause.isEmpty()) "WHERE " else " AND ")
    whereClause.append("$column IN ($subquery)")
  }

  /**
   * Example: QueryBuilder("article", "*").where("id = ?", 5).limit(1) builds "SELECT * FROM
   * article WHERE id = ? LIMIT 1" with arguments [5].
   */
  fun build(): SimpleSQLiteQuery =
    listOf(fromClause, whereClause, groupClause, orderClause, limitClause)
      .mapNotNull { clause -> clause.takeIf { it.isNotEmpty() }?.toString() }.joinToString(separator = " ")
      .let { from -> "SELECT $projection FROM $from".trim() }
      .let { sql -> SimpleSQLiteQuery(sql, bindArgs.toTypedArray()) }
}
