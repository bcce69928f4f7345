uniform mat4 viewProjectionMatrix;
uniform mat4 modelMatrix;
attribute vec4 position;
attribute vec2 textureST;
attribute vec4 colorRGBA;
varying vec2 st;
varying vec4 color;

void main() {
    st = textureST;
    color = colorRGBA;
    gl_Position = viewProjectionMatrix * modelMatrix * position;
}
