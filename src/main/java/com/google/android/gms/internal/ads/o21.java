package com.google.android.gms.internal.ads;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex array of the particle effects: a native float buffer that mirrors a float[] and feeds
 * one vertex attribute at a time.
 */
public class o21 {
    public final FloatBuffer floatBuffer;

    public o21(float[] vertexData) {
        floatBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
    }

    /** Binds the attribute at location to components floats per vertex, from dataOffset on. */
    public void a(int dataOffset, int attributeLocation, int componentCount, int stride) {
        floatBuffer.position(dataOffset);
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, floatBuffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        floatBuffer.position(0);
    }

    /** Copies count floats of vertexData from start into the same place of the buffer. */
    public void b(float[] vertexData, int start, int count) {
        floatBuffer.position(start);
        floatBuffer.put(vertexData, start, count);
        floatBuffer.position(0);
    }
}
