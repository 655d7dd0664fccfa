/*
 * Immutable holders for parsed quotes and authors, with no parsing or lookup logic of their own.
 */
package com.app.englishdictionary.mrth_model

/**
 * The contents of assets/q.json: each quote names its author by id.
 */
class QuoteList(val quotes: List<Quote>, val authors: List<Author>)

class Quote(val text: String, val authorId: String)

class Author(val id: String, val name: String)
