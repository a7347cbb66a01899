/*
 * Marks the environment singletons as serializable, with StageSerializer.INSTANCE exposed as the
 * companion serializer.
 */
package devtools.settings;

import app.settings.Environment;

import kotlinx.serialization.Serializable;

@Serializable
public interface ServerEnvironment extends Environment {
    public static final StageSerializer Companion = StageSerializer.INSTANCE;
}
