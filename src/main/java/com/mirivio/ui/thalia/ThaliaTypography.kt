package com.mirivio.ui.thalia

import androidx.compose.material3.Typography

// Thalia text uses Material's default type scale.
val thaliaTypography = Typography()
