// Stand-in for Datadog's OpenTracing tracer (dd-sdk-android-trace 2.x; the served 3.16.0 no longer has it): only the members this app calls.
// Spans go to the OpenTracing no-op tracer.
package com.datadog.android.trace;

import io.opentracing.Scope;
import io.opentracing.ScopeManager;
import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.Tracer;
import io.opentracing.noop.NoopTracerFactory;
import io.opentracing.propagation.Format;

/**
 * Every Builder setting, such as the service name or the sample rate, is dropped, whereas
 * Datadog's tracer applies them to the spans it reports.
 */
public class AndroidTracer implements Tracer {
    private final Tracer delegate = NoopTracerFactory.create();

    @Override public ScopeManager scopeManager() { return delegate.scopeManager(); }
    @Override public Span activeSpan() { return delegate.activeSpan(); }
    @Override public Scope activateSpan(Span span) { return delegate.activateSpan(span); }
    @Override public SpanBuilder buildSpan(String operationName) { return delegate.buildSpan(operationName); }
    @Override public <C> void inject(SpanContext spanContext, Format<C> format, C carrier) { delegate.inject(spanContext, format, carrier); }
    @Override public <C> SpanContext extract(Format<C> format, C carrier) { return delegate.extract(format, carrier); }
    @Override public void close() {}

    public static class Builder {
        public Builder setService(String service) { return this; }
        public Builder setSampleRate(double sampleRate) { return this; }
        public Builder setBundleWithRumEnabled(boolean enabled) { return this; }
        public Builder setPartialFlushThreshold(int threshold) { return this; }

        public AndroidTracer build() {
            return new AndroidTracer();
        }
    }
}
