package translation

import com.google.gson.JsonArray
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the translation web service, on this machine's loopback. A GET with sl (source), tl
 * (target) and q (text) answers [[["translation", "text"]]]: English to Hindi or back, word by word
 * from the glossary file (one "english<TAB>hindi" pair a line); unknown words are kept.
 */
class TranslationServer(glossary: File, port: Int = 0) {
    private val toHindi = HashMap<String, String>()
    private val toEnglish = HashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        glossary.forEachLine { line ->
            val (english, hindi) = line.split('\t')
            toHindi[english] = hindi
            toEnglish[hindi] = english
        }
        server.createContext("/") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split('&').associate {
                it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val text = query["q"] ?: ""
            val body = JsonArray().apply {
                add(JsonArray().apply { add(JsonArray().apply { add(translate(text, query["sl"], query["tl"])); add(text) }) })
            }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * Translates each space-separated token on its own from the glossary, unlike a real
     * translation service, which translates whole sentences. Any pair other than en to hi or hi to
     * en returns the text unchanged.
     */
    fun translate(text: String, from: String?, to: String?): String {
        val glossary = when {
            from == "en" && to == "hi" -> toHindi
            from == "hi" && to == "en" -> toEnglish
            else -> emptyMap()
        }
        return text.split(' ').joinToString(" ") { token ->
            val word = token.trimEnd('.', ',', '!', '?', '।')
            (glossary[word.lowercase()] ?: word) + token.substring(word.length)
        }
    }

    fun stop() {
        server.stop(0)
    }
}

/**
 * Serves on the port given (8080 by default), until stopped.
 */
fun main(args: Array<String>) {
    val server = TranslationServer(File("stubs/translation/glossary.tsv"), args.firstOrNull()?.toInt() ?: 8080)
    println("Translation stand-in at ${server.url}")
}
