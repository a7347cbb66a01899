/*
 * Produces one value per call to invoke, chosen by the integer kind fixed at construction, so a
 * single class can serve as many different producers. Kinds 0 to 2 build serializers for
 * environment singletons. Kinds 3 to 7 and 20 throw IllegalStateException. Kinds 17 to 19 build
 * address strings from SiteUrls.baseUrl. Kind 28 and the default branch look up SQLiteDatabase
 * methods by reflection. Nothing is cached in this class.
 */
package devtools.settings;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import chat.ChatMessageRepository;

import com.melvinia.beacon.internal.presentation.push.receiver.ChatNotificationReplyReceiver;
import com.melvinia.beacon.internal.presentation.push.receiver.ConversationNotificationReplyReceiver;

import database.SessionMethodHolder;

import dev.fenlario.navigation.session.SessionViewModel;

import functions.Producer;

import help.SiteUrls;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import kotlin.Unit;

import lazyvalue.LazyHolder;

import okhttp3.OkHttpClient;

import replies.ChatReplyHandler;
import replies.ConversationReplyHandler;

import serializers.SingletonSerializer;

import theme.ColorSet;

/** Shared producer: the kind passed in picks which value is created. */
public final class EnvironmentProvider implements Producer {
    /**
     * Selects the branch in invoke, and it cannot change after construction, so every call on one
     * instance takes the same branch.
     */
    public final int kind;

    public EnvironmentProvider(int kind) {
        this.kind = kind;
    }

    @Override // functions.Producer
    public final Object invoke() {
        int kind = this.kind;
        // Starts as null so that both reflection branches return null when their lookup throws or
        // is skipped.
        Method method = null;
        switch (kind) {
            case 0:
                // Builds a new serializer on each call, whereas the environment classes keep one
                // in their lazy field.
                return new SingletonSerializer("Beta8", Beta8Environment.INSTANCE, new Annotation[0]);
            case 1:
                return new SingletonSerializer("Production", ProductionEnvironment.INSTANCE, new Annotation[0]);
            case 2:
                return new SingletonSerializer("Staging", StagingEnvironment.INSTANCE, new Annotation[0]);
            case 3:
                // These kinds have no value to produce, and invoking them always throws.
                throw new IllegalStateException("Colors not initialized");
            case 4:
                throw new IllegalStateException("Typography not initialized");
            case 5:
                throw new IllegalStateException("Dimensions not initialized");
            case 6:
                throw new IllegalStateException("Elevations not initialized");
            case 7:
                throw new IllegalStateException("Alphas not initialized");
            case 8:
                return new ChatMessageRepository(0);
            case 9:
                return SessionViewModel.b();
            case 10:
                return SessionViewModel.a();
            case 11:
                {
                    long color = androidx.compose.ui.graphics.r_2.g;
                    // All three entries get the same color value.
                    return new ColorSet(color, color, color);
                }
            case 12:
                return new io.ktor.util.e_2();
            case 13:
                // Each call builds a separate client with the Builder's default settings.
                return new OkHttpClient.Builder().build();
            case 14:
                // Kinds 14, 15, 16, 23, 24 and 25 produce only Unit, so calling them has no other
                // effect.
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                {
                    String baseUrl = SiteUrls.baseUrl;
                    // The %s placeholder is filled with the base URL.
                    return String.format("%s/docs/suggestions", baseUrl);
                }
            case 18:
                {
                    String baseUrl = SiteUrls.baseUrl;
                    // For a base URL of X this yields X/agents. A null base URL puts the text
                    // "null" in its place.
                    return String.format("%s/agents", baseUrl);
                }
            case 19:
                {
                    String baseUrl = SiteUrls.baseUrl;
                    return String.format("%s", baseUrl);
                }
            case 20:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 21:
                {
                    int receiverState = ChatNotificationReplyReceiver.b;
                    return new ChatReplyHandler();
                }
            case 22:
                {
                    int receiverState = ConversationNotificationReplyReceiver.b;
                    return new ConversationReplyHandler();
                }
            case 23:
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return new io.ktor.utils.io.h_2(false);
            case 27:
                // Returns a new empty map on each call, so separate calls never share one map.
                return new LinkedHashMap<>();
            case 28:
                // Hidden SQLiteDatabase method, looked up reflectively; null when unavailable.
                try {
                    // Passing null as the parameter types selects the overload that takes no
                    // arguments.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    // Needed because the method is not public. If this throws, the catch leaves
                    // method as null.
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable e) {}
                return method;
            // Reached for kind 29 and for any kind outside 0 to 28, including negative values.
            default:
                // beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on the session type.
                try {
                    // Reads the thread-session Method from its lazy holder. If that value or its
                    // return type is null, the lookup is skipped and null is returned.
                    Method value = (Method) ((LazyHolder) SessionMethodHolder.threadSessionMethod).getValue();
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            // The four types must match the target signature exactly, because
                            // getDeclaredMethod does no widening or boxing.
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = int.class;
                            parameterTypes[1] = SQLiteTransactionListener.class;
                            parameterTypes[2] = int.class;
                            parameterTypes[3] = CancellationSignal.class;
                            method = returnType.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                } catch (Throwable e) {}
                return method;
        }
    }
}
