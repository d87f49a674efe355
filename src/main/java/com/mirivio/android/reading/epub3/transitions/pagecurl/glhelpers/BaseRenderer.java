/*
 * Base for an OpenGL ES 2.0 GLSurfaceView renderer that keeps a fixed number of mesh slots, each
 * with one vertex buffer and one element buffer. onSurfaceCreated generates the buffer names,
 * loadMesh uploads a Mesh into a slot and records its MeshInfo, and bindMesh followed by drawMesh
 * renders that slot. The shader helpers read GLSL from app assets, compile and link it, and log
 * errors instead of throwing.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer implements GLSurfaceView.Renderer
{
    private Context mContext;
    /**
     * Per-slot arrays indexed by mesh index: the layout recorded at load time and the GL buffer
     * names generated for that slot.
     */
    protected Mesh.MeshInfo[] mMeshInfo;
    protected int[] mVertexBuffer;
    protected int[] mElementBuffer;
    private int mNumMeshes;

    public BaseRenderer(Context context, int numMeshes)
    {
        mContext = context;
        mNumMeshes = numMeshes;
        mMeshInfo = new Mesh.MeshInfo[numMeshes];
        mVertexBuffer = new int[numMeshes];
        mElementBuffer = new int[numMeshes];
    }

    @Override public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Needs a current GL context, and loadMesh, bindMesh and drawMesh all use these names, so
        // they must come after this call; a subclass override must call super.
        GLES20.glGenBuffers(mNumMeshes, mVertexBuffer, 0);
        GLES20.glGenBuffers(mNumMeshes, mElementBuffer, 0);
    }

    protected void loadMesh(Mesh mesh, int index)
    {
        Mesh.MeshInfo info;
        info = mesh.getInfo();
        mMeshInfo[index] = info;

        // Sizes are in bytes and each float is 4 bytes, so 4 vertices of length 2 upload 4*2*4 =
        // 32 bytes. Loading the same index again replaces both the data and the recorded MeshInfo.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer[index]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                info.getVertexCount()
                        * info.getVertexLength()
                        * 4,
                mesh.getVertices(), GLES20.GL_DYNAMIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mElementBuffer[index]);
        // Elements are 16-bit shorts, 2 bytes each, matching GL_UNSIGNED_SHORT in drawMesh.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                info.getElementCount() * 2,
                mesh.getElements(), GLES20.GL_DYNAMIC_DRAW);
    }

    protected int buildProgram(int vertexShader, int fragmentShader)
    {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        IntBuffer buffer = IntBuffer.allocate(1);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, buffer);
        // Link and validation failures are only logged; the program handle is returned either way,
        // so callers get no error signal.
        if (buffer.get(0) == 0) {
            Log.e(getClass().getName(), "Cannot link program.");
            String log = GLES20.glGetProgramInfoLog(program);
            Log.e(getClass().getName(), log);
        }

        GLES20.glValidateProgram(program);
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, buffer);
        if (buffer.get(0) == 0) {
            Log.e(getClass().getName(), "Program is invalid.");
            String log = GLES20.glGetProgramInfoLog(program);
            Log.e(getClass().getName(), log);
        }

        return program;
    }

    protected int loadShader(int type, String source)
    {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        IntBuffer buffer = IntBuffer.allocate(1);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, buffer);
        if (buffer.get(0) == 0)
        {
            Log.e(getClass().getName(), "Cannot compile shader: "+source);
            String log = GLES20.glGetShaderInfoLog(shader);
            Log.e(getClass().getName(), log);
        }

        return shader;
    }

    protected String getShaderSource(String name)
    {
        // Opens resources/shader/<name> from the assets, and try-with-resources closes all three
        // readers even when reading fails; after an IOException the error is logged and null is
        // returned.
        try (InputStream inputStream = mContext.getAssets().open("resources/shader/"+name);
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            String newLine=System.getProperty("line.separator");
            StringBuilder result = new StringBuilder();

            while(true)
            {
                line = bufferedReader.readLine();
                if (line == null) break;
                result.append(line);
                // readLine strips line endings, and adding one back keeps lines such as #version
                // directives, which must end at a line break, apart.
                result.append(newLine);
            }

            return result.toString();
        } catch (IOException e) {
            Log.e(getClass().getName(), "Cannot read shader file.", e);
        }

        return null;
    }

    protected void bindMesh(int index, int... indices)
    {
        Mesh.MeshInfo info = mMeshInfo[index];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer[index]);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mElementBuffer[index]);

        Mesh.Attribute[] attributes = info.getAttributes();
        // Attribute i is pointed at location indices[i], with a stride of the whole vertex in
        // bytes and an offset of the attribute's float offset times 4. With lengths (2,2,1) the
        // stride is 20 and the third attribute starts at byte 16. Attributes or locations past the
        // shorter list are skipped.
        for (int i=0; i<attributes.length && i<indices.length; i++)
        {
            Mesh.Attribute attribute = attributes[i];
            GLES20.glVertexAttribPointer(indices[i], attribute.getLength(), GLES20.GL_FLOAT, false,
                    info.getVertexLength() * 4, attribute.getOffset() * 4);
            GLES20.glEnableVertexAttribArray(indices[i]);
        }



    }

    protected void drawMesh(int index)
    {
        Mesh.MeshInfo info = mMeshInfo[index];
        // Draws from whichever element buffer is bound, starting at offset 0, so bindMesh must
        // first be called for the same index; its bindings stay in place after it returns.
        GLES20.glDrawElements(info.getDrawMethod(), info.getElementCount(),
                GLES20.GL_UNSIGNED_SHORT, 0);
    }


}
