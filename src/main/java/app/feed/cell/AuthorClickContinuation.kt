package app.feed.cell
