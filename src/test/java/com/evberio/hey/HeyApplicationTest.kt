/*
 * Checks under Robolectric that the manifest's application class is HeyApplication and that
 * starting it builds the Koin graph. The graph's GlideImageSource must hold that same application
 * as its context.
 */
package com.evberio.hey

import app.di4.GlideImageSource
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeyApplicationTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun manifestApplicationStartsKoinGraph() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is HeyApplication)
        val imageSource = GlobalContext.get().get<GlideImageSource>()
        assertSame(application, imageSource.context)
    }
}
