uniform mat4 viewProjectionMatrix;
uniform mat4 modelMatrix;
attribute vec4 position;
attribute vec2 textureST;
varying vec2 st;

void main() {
    st = textureST;
    gl_Position = viewProjectionMatrix * modelMatrix * position;
}
