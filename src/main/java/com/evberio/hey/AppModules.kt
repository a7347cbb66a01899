package com.evberio.hey

import app.di4.AppModule
import org.koin.core.module.Module

/** The Koin modules that [HeyApplication] loads at start. */
object AppModules {
    val modules: List<Module> = listOf(AppModule)
}
