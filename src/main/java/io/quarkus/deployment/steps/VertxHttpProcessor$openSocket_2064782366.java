/*
 * Starts the HTTP server from the build-time and runtime HTTP configuration, using the Supplier
 * under proxykey51 and the shutdown context stored in the startup context. A single recorder call
 * does the work, in NORMAL launch mode. Its flags turn on the socket start and turn off the
 * virtual start and the auxiliary application, and an empty list is passed for websocket
 * subprotocols. Any throwable from the call is rethrown as is.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] slots = new Object[5];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[1] = Config.HttpBuildTimeConfig;
            slots[2] = Config.HttpConfiguration_2;
            // Slots 3 and 4 refer to the same new, empty list, which is passed as the websocket
            // subprotocol list.
            slots[3] = new ArrayList<>();
            slots[4] = slots[3];
            slots[0] = new VertxHttpRecorder();
            Object vertxSupplier = context.getValue("proxykey51");
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object buildTimeConfig = slots[1];
            Object httpConfiguration = slots[2];
            boolean startVirtual = false;
            boolean startSocket = true;
            Object ioThreads = context.getValue("proxykey32");
            Object websocketSubProtocols = slots[4];
            boolean auxiliaryApplication = false;
            ((VertxHttpRecorder) slots[0]).startServer((Supplier) vertxSupplier, (ShutdownContext) shutdownContext, (HttpBuildTimeConfig) buildTimeConfig, (HttpConfiguration) httpConfiguration, LaunchMode.NORMAL, startVirtual, startSocket, (Supplier) ioThreads, (List) websocketSubProtocols, auxiliaryApplication);
        }
        catch (Throwable exception) {
            // rethrow is typed to return RuntimeException, so writing throw here lets the compiler
            // treat the catch as ending the method. The throwable itself escapes from inside
            // rethrow.
            throw rethrow(exception);
        }
    }

    // Rethrows any throwable unchanged, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site and erased at run time. The cast is
        // therefore never checked, and checked exceptions need no throws clause.
        throw (T) t;
    }
}
