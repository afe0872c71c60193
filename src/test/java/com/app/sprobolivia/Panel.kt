/*
 * Test helpers: a local server that plays the panel, a JSON builder for radio answers, and a loop
 * that pumps Robolectric's paused main looper while other threads do their work.
 */
package com.app.sprobolivia

import android.os.Looper

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * Only one server can bind the port, so the previous server is kept here to be shut down.
 */
private var last: MockWebServer? = null

/** A panel server where server.url points, in place of the last one, answering each path from answers and 404 otherwise. */
fun panel(answers: Map<String, MockResponse>): MockWebServer = MockWebServer().apply {
    last?.shutdown()
    last = this
    dispatcher = object : Dispatcher() {
        // RecordedRequest.path includes any query string, so a listed path followed by a query
        // still gets 404.
        override fun dispatch(request: RecordedRequest) = answers[request.path] ?: MockResponse().setResponseCode(404)
    }
    // Binds the port from -Dserver.url so the app's base URL reaches this server; the property
    // must be set.
    start(System.getProperty("server.url").toHttpUrl().port)
}

fun radio(color: String?, splash: String?) = MockResponse().setBody(
    """{"radio_splash_color":${color?.let { "\"$it\"" }},"radio_splash":${splash?.let { "\"$it\"" }}}""")

/** Runs the main looper, its clock moving by step a turn, until done or about 10 s pass. */
fun loop(step: Duration = Duration.ZERO, done: () -> Boolean) {
    // 100 turns of at least 100 ms each bound the wait to about 10 s; a timeout returns silently
    // and leaves the verdict to the caller's asserts.
    repeat(100) {
        if (done()) return
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(step)
    }
}
