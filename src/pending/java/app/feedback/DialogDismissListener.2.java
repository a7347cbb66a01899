/*
 * Forwards kind 11 dialog events, with the button, to a handler.
 */
package app.feedback;

import dev.fenlario.core.turbo.webview.WebViewVersionCompatibility;

            case 11: {
                WebViewVersionCompatibility.Companion.a(dialog, which);
                return;
            }
